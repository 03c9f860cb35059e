/*
 * Shows named contacts in a RecyclerView and loads them in pages of 50. onCreateView builds a
 * RecyclerViewAdapter, registers it with the application as its second adapter, and loads the
 * first page on an AsyncTask. An EndlessScrollListener then loads further pages on a plain thread,
 * using the current item count as the offset. Results from that thread reach the UI through a
 * Handler and the shared contacts field. All pages are appended through updateAdapter.
 */
package co.renvanix.android.FragmentPackage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.DatabaseManager;
import co.renvanix.android.db.ContactEntity;

import java.util.List;

public class ContactsFragment extends Fragment {
    /**
     * getInstance creates this on its first call and returns the same object on every call after
     * that.
     */
    public static ContactsFragment instance;
    @BindView(R.id.contacts_recycler_view)
    RecyclerView recyclerView;
    /**
     * Carries a loaded page from the worker thread to the handler. It is written before
     * sendEmptyMessage and read in handleMessage.
     */
    private List<ContactEntity> contacts;
    private String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ContactsFragment getInstance() {
        if (instance == null) {
            instance = new ContactsFragment();
            return instance;
        } else {
            return instance;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contacts_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);

        // A new adapter is built on each onCreateView, and the application's second-adapter slot
        // is pointed at it.
        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), RenvaNixApplication.getInstance().getDaoSession());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The hosting activity must be a MainActivity, or this cast throws ClassCastException.
        adapter.setMainActivity((MainActivity) getActivity());
        RenvaNixApplication.getInstance().setSecondAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int currentPage, final int totalItemsCount) {
                // No paging during a search. totalItemsCount is the offset, e.g. 50 after the
                // first page.
                if (!RenvaNixApplication.getInstance().isSearching()) {
                    // The worker thread runs the query. The handler runs the adapter update on
                    // the calling thread's looper.
                    final Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            updateAdapter(adapter, contacts);
                            // Returning false lets Handler's own handleMessage run after this
                            // callback.
                            return false;
                        }
                    });
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            contacts = queryPage(totalItemsCount);
                            // The message carries no data. It only signals that contacts now holds
                            // the new page.
                            handler.sendEmptyMessage(0);
                        }
                    });
                    t.start();
                }
            }
        });

        AsyncTask<Void, Void, List<ContactEntity>> asyncTask =
                new AsyncTask<Void, Void, List<ContactEntity>>() {
                    @Override
                    protected List<ContactEntity> doInBackground(Void... params) {
                        // The first page is 50 contacts from offset 0, in the order the sort flag
                        // picks for the later pages.
                        return queryPage(0);
                    }

                    @Override
                    protected void onPostExecute(List<ContactEntity> contactEntities) {
                        updateAdapter(adapter, contactEntities);

                        super.onPostExecute(contactEntities);
                    }
                };
        asyncTask.execute();

        return rootView;
    }

    /**
     * Reads 50 contacts from offset. Element 1 of getViewModes picks the order: 1 is by name, any
     * other value by grade.
     */
    private List<ContactEntity> queryPage(int offset) {
        if (RenvaNixApplication.getInstance().getViewModes().get(1) == 1) {
            return DatabaseManager.getInstance().queryNamedContactsByName(offset, 50);
        }
        return DatabaseManager.getInstance().queryNamedContactsByGrade(offset, 50);
    }

    /**
     * Counts the items before and after the append and passes both counts to the notify call. For
     * example, a second page gives 50 and 100.
     */
    public void updateAdapter(RecyclerViewAdapter adapter, List<ContactEntity> contacts) {
        int startPosition = adapter.getItemCount();
        adapter.appendContactsSynced(contacts);
        int endPosition = adapter.getItemCount();
        adapter.notifyItemRangeInserted(startPosition, endPosition);
    }
}
