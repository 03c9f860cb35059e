/*
 * Filters the contact lists as search text changes and restores the full lists when the text is
 * cleared. SearchView query changes and TextWatcher text changes both go to handleQueryChange,
 * which calls searchContacts for non-empty text; searchContacts runs one LIKE query and gives the
 * result to the adapter of the current page. wasSearching remembers whether the last change
 * searched, so the full lists are reloaded only once, on the change that empties the text.
 */
package co.renvanix.android.UtilPackage;

import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.LetsNumberDao;

import java.util.List;

/**
 * 서치 뷰에서 입력 변화를 감지하는 클래스입니다.
 *
 */
public class SearchHandler implements SearchView.OnQueryTextListener, TextWatcher {

    private String className = getClass().getName();
    private DaoSession daoSession;
    /**
     * True from a non-empty query until the next empty one, and copied into the application's
     * searching flag.
     */
    private boolean wasSearching;

    public SearchHandler(DaoSession daoSession){ this.daoSession = daoSession; }

    public void resetSearchView(SearchView searchView){
        // Clears the text without submitting it, then collapses the view to its icon.
        searchView.setQuery("", false);
        searchView.setIconified(true);

        int currentPage = RenvaNixApplication.getInstance().getCurrentPage();
        // A value of 2 from getCurrentPage() also hides the search view.
        if(currentPage == 2){
            searchView.setVisibility(View.GONE);
        }
    }

    // 연락처 필터링
    public void searchContacts(String query){


        int currentPage = RenvaNixApplication.getInstance().getCurrentPage();
        String contactIdFilter = " ";

        // When getCurrentPage() is non-zero, results are limited to contacts with a system contact
        // ID.
        if( currentPage != 0){
            // The leading AND attaches this to the number count test; the default single space
            // adds nothing to the SQL.
            contactIdFilter = "AND "+" T."+LetsContactsDao.Properties.ContactId.columnName+" IS NOT NULL" ;
        }

        // 검색어는 바인딩 인자로 전달합니다.
        String pattern = "%" + query + "%";
        // For the query kim every placeholder gets %kim%, matching anywhere in a column, and a %
        // or _ typed by the user also acts as a wildcard; the join gives one row per stored
        // number, so GROUP BY T._id stops a contact that matches on several numbers from
        // repeating.
        List<ContactEntity> list = daoSession.getLetsContactsDao().queryRaw(
                 " LEFT JOIN "+"'LETS_NUMBER'"+ " J1 ON " + " T._id = J1." +
                        LetsNumberDao.Properties.ContactId.columnName + " where "
                        +"( T.SEARCH_INDEX"+" LIKE ? "+
                        " OR "+"J1.NUMBER"+" LIKE ? "
                        + "OR T.NAME"+  " LIKE ? "
                        + "OR T.MEMO"+  " LIKE ? "
                        + "OR T.ORGANIZATION"+  " LIKE ? "
                        + "OR T.TITLE"+  " LIKE ?) "
                        + " AND "
                        + " T."+LetsContactsDao.Properties.NumberCount.columnName + " >= 1 "
                        + contactIdFilter
                        + " GROUP BY T._id",
                pattern, pattern, pattern, pattern, pattern, pattern);

        // Results go to the recycler adapter when getCurrentPage() is 0, and to the second adapter
        // otherwise.
        if(RenvaNixApplication.getInstance().getCurrentPage() == 0){
            RenvaNixApplication.getInstance().getRecyclerAdapter().setContacts(list);
        }else{
            RenvaNixApplication.getInstance().getSecondAdapter().setContacts(list);
        }
    }

    // 변경 사항 핸들러
    public void handleQueryChange(String query){
        // An empty query while not searching does nothing, so repeated empty events do not reload
        // the adapters.
        if(query.length() != 0){
            wasSearching = true;
            RenvaNixApplication.getInstance().setSearching(wasSearching);
            searchContacts(query);
        }else if(wasSearching && query.length() == 0){ // 변경 직전 이전 이벤트에서 검색을 했었으며, queyry가 size == 0 인 경우.
            wasSearching = false;
            RenvaNixApplication.getInstance().setSearching(wasSearching);
            RenvaNixApplication.getInstance().getRecyclerAdapter().setContactsSaved(RenvaNixApplication.getInstance().getRecordsAll());
            RenvaNixApplication.getInstance().getSecondAdapter().setContactsSynced(RenvaNixApplication.getInstance().getRecordsFiltered());
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to SearchView's default; filtering already
        // happened as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        handleQueryChange(s);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleQueryChange(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
