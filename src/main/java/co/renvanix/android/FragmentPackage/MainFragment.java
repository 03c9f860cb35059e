package co.renvanix.android.FragmentPackage;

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

/**
 * Fragment showing the contact list. getInstance hands out one shared instance, and the list is
 * topped up with pages of 50 as the user scrolls.
 */
public class MainFragment extends Fragment {
    @BindView(R.id.main_recycler_view) RecyclerView recyclerView;
    private String logTag = getClass().getName();
    private RenvaNixApplication application;
    private List<ContactEntity> contacts;
    public static MainFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = RenvaNixApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_layout, container, false);
        ButterKnife.bind(this, view);

        final RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), application.getDaoSession());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setMainActivity((MainActivity)getActivity());
        // The application keeps this adapter so other code can reach the same list.
        application.setRecyclerAdapter(adapter);


        try {
            recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
                @Override
                public void onLoadMore(int current_page, final int offset) {
                    // While a search is on, scrolling loads nothing, so the list does not
                    // grow under the search results.
                    if (!RenvaNixApplication.isSearching()) {

                        // The Handler binds to the looper of the thread running onLoadMore, so
                        // updateAdapter runs there. The worker thread reads the page and posts
                        // the empty message.
                        final Handler handler = new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                updateAdapter(adapter, contacts);
                                return false;
                            }
                        });

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A first view mode of 1 pages by call log; any other value
                                // pages through contacts by grade. Both use pages of 50 starting
                                // at offset.
                                if (application.getViewModes().get(0) == 1) {
                                    // load a new list
                                    contacts = DatabaseManager.getInstance().queryContactsOrderedByCallLog
                                            ("limit 50  offset " + offset);
                                } else {
                                    contacts = DatabaseManager.getInstance().queryContactsByGrade(offset, 50);
                                }
                                handler.sendEmptyMessage(0);
                            }
                        }).start();
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The initial fill is the first 10 call-log contacts; later pages start at the offset the
        // scroll listener reports.
        adapter.appendContactsSaved(DatabaseManager.getInstance().queryContactsOrderedByCallLog(" limit 10"));
        adapter.notifyDataSetChanged();

        return view;
    }

    public void updateAdapter(RecyclerViewAdapter adapter, List<ContactEntity> contacts) {
        // The count before appending and the count after are passed on. For example, with 10 rows
        // and a 50-row page the call is notifyItemRangeInserted(10, 60).
        int offset = adapter.getItemCount();
        adapter.appendContactsSaved(contacts);
        adapter.notifyItemRangeInserted(offset, adapter.getItemCount());

    }

    /**
     * The first call creates the instance and every later call returns it. The check is not
     * synchronized.
     */
    public static MainFragment getInstance() {
        if (instance == null) {
            instance = new MainFragment();
            return instance;
        } else {
            return instance;
        }
    }
}
