/*
 * Shows recent call log entries in a RecyclerView. On creation it loads the first 50 on an
 * AsyncTask, then loads more pages of 50 from a worker thread as the user scrolls. Both paths
 * append through updateAdapter, which runs on the main thread in each case. The shared callLogs
 * field carries each scrolled page from the worker thread to the Handler callback. The adapter is
 * also registered with the application object.
 */
package co.renvanix.android.FragmentPackage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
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
import co.renvanix.android.db.CallLogEntry;

import java.util.List;

public class CallLogFragment extends Fragment {
    /**
     * Holds the fragment created by the first getInstance call. Later calls return that same
     * object.
     */
    public static CallLogFragment instance;
    @BindView(R.id.call_log_recycler_view)
    RecyclerView recyclerView;
    private String tag = this.getClass().getName();
    private List<CallLogEntry> callLogs;

    public static CallLogFragment getInstance() {
        return instance == null ? instance = new CallLogFragment() : instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_log_fragment_layout, container, false);
        // Fills recyclerView through CallLogFragment_ViewBinding. This must run before
        // recyclerView is configured below.
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        final CallLogRecyclerAdapter adapter = new CallLogRecyclerAdapter(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The fragment must be hosted by MainActivity, or this cast throws ClassCastException.
        adapter.setMainActivity((MainActivity) getActivity());
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                // The Handler is bound to the looper of the thread running onLoadMore. The worker
                // thread reads the page and sends it a message, so updateAdapter runs on that
                // thread.
                final Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Reads the page the worker thread stored in callLogs just before sending
                        // the message.
                        updateAdapter(adapter, callLogs);
                        // Returning false lets the Handler's own handleMessage run as well.
                        return false;
                    }
                });
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // The first argument is the number of items already loaded, where the
                        // initial load passes 0. With 50 rows shown, the next query passes 50 and
                        // asks for 50 more.
                        callLogs = DatabaseManager.getInstance().queryRecentCallLogs(totalItemsCount, 50);
                        // The empty message only triggers the update; the data travels through
                        // callLogs.
                        handler.sendEmptyMessage(0);
                    }
                };
                new Thread(r).start();
            }
        });
        // Lets other code reach this adapter through the application object.
        RenvaNixApplication.getInstance().setCallLogAdapter(adapter);
        // Loads the first page from 0 off the main thread. onPostExecute then appends it on the
        // main thread.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return DatabaseManager.getInstance().queryRecentCallLogs(0, 50);
            }

            @Override
            protected void onPostExecute(Object o) {
                updateAdapter(adapter, (List<CallLogEntry>) o);
                super.onPostExecute(o);
            }
        }.execute();
        return view;
    }

    /**
     * Appends the entries and passes the old and new item counts to notifyItemRangeInserted. For
     * example, 50 rows plus 50 more gives notifyItemRangeInserted(50, 100).
     */
    public void updateAdapter(CallLogRecyclerAdapter adapter, List<CallLogEntry> callLogEntries) {
        // The count before appending is where the new rows start.
        int currentSize = adapter.getItemCount();
        adapter.addCallLogs(callLogEntries);
        adapter.notifyItemRangeInserted(currentSize, adapter.getItemCount());
    }
}
