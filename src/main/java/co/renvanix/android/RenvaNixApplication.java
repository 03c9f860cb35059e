/*
 * Holds app-wide state for the other classes: the contact and call-log lists, the two list
 * adapters, the selected contact ids and counts, UI flags and the database session. onCreate
 * stores this object in the static instance that getInstance returns, so getInstance gives null
 * until the platform has created the application. Most fields are static, so their instance
 * getters and setters read and write one shared value. signedIn, menuVisible, ratingShown,
 * bottomVisible, pendingCount, selectedCount and selectedCallIds live on the object, so other
 * classes must reach them through getInstance to share them.
 */
package co.renvanix.android;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;

import co.renvanix.android.FragmentPackage.CallLogRecyclerAdapter;
import co.renvanix.android.FragmentPackage.RecyclerViewAdapter;
import co.renvanix.android.UtilPackage.DatabaseManager;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class RenvaNixApplication extends Application {

    /**
     * callLogCount is kept apart from the list; setCallLogs does not update it, so the two agree
     * only if callers set both.
     */
    private static long callLogCount;
    private static List<CallLogEntry> callLogs;
    private static CallLogRecyclerAdapter callLogAdapter;
    private static SwitchCompat switchView;
    private static boolean notified;
    private String className = getClass().getName();
    private static int currentPage;
    private boolean signedIn;
    private boolean menuVisible;
    private boolean ratingShown;
    private boolean bottomVisible = false;
    private int pendingCount = 0;
    private int selectedCount = 0;
    private static ArrayList<Integer> viewModes;
    private static boolean searching = false;
    /**
     * Set in milliseconds since the epoch when the class is first initialised, not in onCreate,
     * and as static final it never changes within the process.
     */
    public static final long startTime = System.currentTimeMillis();
    private static List<ContactEntity> recordsAll;
    private static List<ContactEntity> recordsFiltered;
    private static Context appContext;
    /**
     * Null until setSelectedCallIds runs; BottomRatingDialog iterates it on OK, so it must be set
     * by then.
     */
    private ArrayList<String> selectedCallIds;
    private static RenvaNixApplication instance;
    private static DaoSession daoSession;
    private static RecyclerViewAdapter recyclerAdapter;
    private static RecyclerViewAdapter secondAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        // A session is opened only when none is held, so one installed earlier through
        // setDaoSession is kept.
        if (daoSession == null) {
            DatabaseManager manager = DatabaseManager.getInstance();
            daoSession = manager.getDaoSession(this);
        }
    }

    /**
     * This reads a static list, so every instance sees the same list. It stays null until
     * setViewModes is called.
     */
    public ArrayList<Integer> getViewModes() {
        return viewModes;
    }

    public void setViewModes(ArrayList<Integer> viewModes) {
        RenvaNixApplication.viewModes = viewModes;
    }

    /**
     * Unlike the other accessors these two are static, so callers need no instance; the flag
     * starts false.
     */
    public static boolean isSearching() {
        return searching;
    }

    public static void setSearching(boolean searching) {
        RenvaNixApplication.searching = searching;
    }

    public long getCallLogCount() {
        return callLogCount;
    }

    public void setCallLogCount(long callLogCount) {
        RenvaNixApplication.callLogCount = callLogCount;
    }

    public List<CallLogEntry> getCallLogs() {
        return callLogs;
    }

    public void setCallLogs(List<CallLogEntry> callLogs) {
        RenvaNixApplication.callLogs = callLogs;
    }

    public CallLogRecyclerAdapter getCallLogAdapter() {
        return callLogAdapter;
    }

    public void setCallLogAdapter(CallLogRecyclerAdapter callLogAdapter) {
        RenvaNixApplication.callLogAdapter = callLogAdapter;
    }

    public SwitchCompat getSwitchView() {
        return switchView;
    }

    public void setSwitchView(SwitchCompat switchView) {
        RenvaNixApplication.switchView = switchView;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        RenvaNixApplication.notified = notified;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        RenvaNixApplication.currentPage = currentPage;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void setRatingShown(boolean ratingShown) {
        this.ratingShown = ratingShown;
    }

    public boolean isRatingShown() {
        return ratingShown;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Nothing here keeps this count in step with the size of selectedCallIds.
     * Callers have to update both.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }
    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getSelectedCallIds.
     */
    public void setSelectedCallIds(ArrayList<String> selectedCallIds) {
        this.selectedCallIds = selectedCallIds;
    }
    public ArrayList<String> getSelectedCallIds() {
        return this.selectedCallIds;
    }
    public List<ContactEntity> getRecordsFiltered() {
        return recordsFiltered;
    }
    public void setRecordsFiltered(List<ContactEntity> recordsFiltered) {
        RenvaNixApplication.recordsFiltered = recordsFiltered;
    }
    /**
     * Returns the object set in onCreate, or null if called before that.
     */
    public static RenvaNixApplication getInstance() {
        return instance;
    }
    /**
     * appContext is the application object itself, assigned in onCreate.
     */
    public Context getAppContext() {
        return appContext;
    }
    public List<ContactEntity> getRecordsAll() {
        return recordsAll;
    }
    /**
     * setRecordsAll and setRecordsFiltered store two independent lists, and neither setter touches
     * the other.
     */
    public void setRecordsAll(List<ContactEntity> records) {
        RenvaNixApplication.recordsAll = records;
    }
    public DaoSession getDaoSession() {
        // Opens a session on demand when none is held, for example after setDaoSession(null),
        // using the application context.
        if (daoSession == null)
            daoSession = DatabaseManager.getInstance().getDaoSession(getApplicationContext());
        return daoSession;
    }
    public void setDaoSession(DaoSession daoSession) {
        RenvaNixApplication.daoSession = daoSession;
    }
    /**
     * Both adapters are static and null until set; the rating dialog clears the selection on both,
     * so each must be set before its OK is tapped.
     */
    public RecyclerViewAdapter getRecyclerAdapter() {
        return recyclerAdapter;
    }
    public void setRecyclerAdapter(RecyclerViewAdapter adapter) {
        recyclerAdapter = adapter;
    }
    public RecyclerViewAdapter getSecondAdapter() {
        return secondAdapter;
    }
    public void setSecondAdapter(RecyclerViewAdapter adapter) {
        secondAdapter = adapter;
    }

}
