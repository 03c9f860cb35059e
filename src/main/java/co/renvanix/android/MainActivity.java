/*
 * Runs the app's main screen: a three-tab pager, a slide-up dialpad driven by two floating
 * buttons, a bottom action bar for selected list items, and a drawer with four setting switches
 * and a Google/Firebase sign-in header. onCreate binds the views. An AsyncTask's onPreExecute then
 * loads the DAO session, wires listeners and receivers and sets the switches from the database,
 * and its onPostExecute sets up sign-in. Page index, per-page view modes, list adapters and
 * selected ids live on the application object, and the pager, the mode button, the receiver and
 * the back key all read and change them. Broadcasts on one action string reload call records and
 * lists, resync switches and clear selections.
 */
package co.renvanix.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import co.renvanix.android.BottomNavigationPackage.BottomNavigation;
import co.renvanix.android.BottomNavigationPackage.DeleteDialogClickListener;
import co.renvanix.android.BottomNavigationPackage.RatingDialogClickListener;
import co.renvanix.android.BottomNavigationPackage.ResetSelectionClickListener;
import co.renvanix.android.BottomNavigationPackage.SmsClickListener;
import co.renvanix.android.DialpadPackage.DialpadAdapter;
import co.renvanix.android.DialpadPackage.DialpadTransitionListener;
import co.renvanix.android.FragmentPackage.MainPagerAdapter;
import co.renvanix.android.LeftNavigationPackage.LeftNavigationListener;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.ServicePackage.PersistentService;
import co.renvanix.android.ServicePackage.RestartService;
import co.renvanix.android.UtilPackage.BadgeCounter;
import co.renvanix.android.UtilPackage.DatabaseManager;
import co.renvanix.android.UtilPackage.ImageLoadTask;
import co.renvanix.android.UtilPackage.RecentCallsUpdater;
import co.renvanix.android.UtilPackage.SearchHandler;
import co.renvanix.android.UtilPackage.ServiceChecker;
import co.renvanix.android.db.AppSettings;
import co.renvanix.android.db.CallCountEntity;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.RatingOptionEntity;
import co.renvanix.android.db.ServiceCheckEntity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the main fab (onClick below). It also implements
 * OnConnectionFailedListener because initFirebase passes this activity to enableAutoManage as the
 * failure listener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the Google sign-in screen. onActivityResult ignores results that carry any
     * other code.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * Action bar with four icons (clear, star, email, delete), shown while list items are
     * selected. updateFabState shows and hides it, and the back key and refreshTabs check its
     * visibility.
     */
    @BindView(R.id.bottom_navigation)
    BottomNavigation bottomNavigation;

    /**
     * Dialpad container. onClick and subfabClick check its visibility to tell whether the pad is
     * on screen, and a touch on it slides it away.
     */
    @BindView(R.id.bottom_sheet)
    RelativeLayout relativeLayout;

    @BindView(R.id.my_toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.add_Button)
    ImageButton add_Button;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.sub_fab)
    FloatingActionButton sub_fab;

    /**
     * Toggle for the list mode of the current page. Its Integer tag (0 or 1) mirrors the matching
     * entry of viewModes.
     */
    @BindView(R.id.menu_label)
    ImageButton menu_label;

    @BindView(R.id.tab)
    TabLayout tab_layout;

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.shadow)
    View shadow;

    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Holds the typed number. It is also the source for the shared search handler, so typing
     * digits filters the lists.
     */
    @BindView(R.id.number_text)
    TextView number_text;

    @BindView(R.id.del_Button)
    ImageButton del_Button;

    /**
     * Created lazily and reused by the add-person menu item and by onDestroy.
     */
    private Intent serviceIntent;
    /**
     * These are the action views of drawer menu items 2 to 5, taken by position in setupViews.
     */
    private SwitchCompat switchCallSetting, switchRingerSetting, switchSoundSetting, switchNotifySetting;
    private BroadcastReceiver callReceiver;
    private RestartService restartReceiver;
    /**
     * Started when game mode turns on and stopped when it turns off.
     */
    private Intent persistentIntent;
    private DialpadTransitionListener dialpadController;
    private RenvaNixApplication app;
    /**
     * Two entries: index 0 for page 0 and index 1 for page 1. A value of 0 or 1 selects the query
     * in queryCalls. The list is shared through app.setViewModes.
     */
    private ArrayList<Integer> viewModes;
    private DaoSession daoSession;
    /**
     * dialpadOpen means the fab has put the pad into call mode. dialpadPinned means the container
     * was slid up by the fab, so the back key must slide it away and clear the number. A touch on
     * the container clears dialpadPinned.
     */
    private boolean dialpadOpen = false, dialpadPinned = false;
    /**
     * Each of these four settings is the single row of its own table. They are loaded in
     * loadSwitchStates and read by the switch listeners and the receiver.
     */
    private AppSettings callSetting;
    private RatingOptionEntity ringerSetting;
    private GameModeSetting soundSetting;
    private ServiceCheckEntity notifySetting;
    private String logTag = getClass().getName();
    /**
     * Set when a page is selected and consumed when scrolling settles, so refreshTabs runs once
     * per page change, after the swipe ends rather than during it.
     */
    private boolean pageChanging = false;
    private SearchHandler searchQueryListener;
    private SearchView searchView;
    private GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    private ProgressDialog progressDialog;
    private ImageView profileImageView;
    public boolean isActive = true;
    private String userPhoneNumber;
    private TextView userNameView;
    private SignInButton signInButton;
    private Button signOutButton;
    private View navHeaderView;
    private CallCountEntity callCount;
    /**
     * Filled either on a worker thread by UpdateDataTask or on the main thread by the mode button,
     * then handed to the adapters.
     */
    private List<CallLogEntry> recentList;
    private List<ContactEntity> contactList, callLogList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //Setup ActionBar
        setSupportActionBar(toolbar);
        // Removes the title text from the toolbar.
        getSupportActionBar().setTitle(null);

        //Setup ActionBarDrawerToggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The worker thread only posts back to the main thread. The post cannot run until onCreate
        // returns, so the pager adapter is set after onPreExecute below has already run
        // setupViews.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Add view page items to TabLayout
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        // With three pages, a limit of 2 keeps the fragment of every page alive
                        // whichever page is shown.
                        viewPager.setOffscreenPageLimit(2);
                        tab_layout.setupWithViewPager(viewPager);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            shadow.setVisibility(View.GONE);

                        // setupWithViewPager takes tab titles from the adapter, and these calls
                        // replace them. getTabAt(2) needs the adapter to supply at least three
                        // pages.
                        tab_layout.getTabAt(0).setText(R.string.call_log);
                        tab_layout.getTabAt(1).setText(R.string.contacts);
                        tab_layout.getTabAt(2).setText(R.string.separated);
                    }
                });
            }
        };
        new Thread(runnable).start();

        // This runs on the thread pool, so it does not queue behind other AsyncTasks. initFirebase
        // waits for onPostExecute because it needs app, daoSession and the drawer views set up
        // here, and it must run on the main thread. The views are set up in onPreExecute, on the
        // main thread before the first layout, since no other thread may touch them.
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                //Init DB
                app = RenvaNixApplication.getInstance();
                daoSession = app.getDaoSession();

                //setup views, listeners, settings etc.
                setupViews();
                registerReceivers();

                //load switch states from DB
                loadSwitchStates();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // No background work is done. The task only runs onPreExecute now and
                // onPostExecute later, both on the main thread.
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                //init Firebase.
                initFirebase();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wires the dialpad, search, fab transitions, pager, drawer switches, bottom bar, view modes
     * and mode button. It needs app and daoSession to be set first. The switch listeners are
     * attached here, before loadSwitchStates sets the switch states, so that first load already
     * fires them.
     */
    private void setupViews() {
        //Setup Number Text View
        String[] arrayNum = getResources().getStringArray(R.array.dial_num);
        DialpadAdapter dialpadAdapter = new DialpadAdapter(arrayNum, this, number_text);
        gridView.setAdapter(dialpadAdapter);

        //SearchQueryListener
        searchQueryListener = new SearchHandler(daoSession);
        number_text.addTextChangedListener(searchQueryListener);

        //Dialpad transition controller
        Display display = getWindowManager().getDefaultDisplay();
        // Set as the listener of the fab's animator, so it receives the fab animation's events.
        dialpadController = new DialpadTransitionListener(fab, sub_fab, display, relativeLayout, this);
        fab.animate().setListener(dialpadController);

        //Reset the stored count
        callCount = daoSession.getCallCountEntityDao().queryBuilder().limit(1).unique();
        callCount.setCount(0);
        daoSession.getCallCountEntityDao().update(callCount);

        //Check for Service, Restart if stopped
        new ServiceChecker(MainActivity.this).broadcastIfServiceStopped();

        //ViewPager listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageChanging = true;
                // The app keeps the current page index here. menu_label and the
                // receiver paths use it to pick page 0 or page 1.
                app.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A swipe that returns to the same page never selects a page, so it never triggers
                // refreshTabs.
                if (state == ViewPager.SCROLL_STATE_IDLE && pageChanging) {
                    refreshTabs();
                    pageChanging = false;
                }
            }
        });

        //Navigation View listener
        navigationView.setNavigationItemSelectedListener(new LeftNavigationListener(MainActivity.this));

        //Switch Controllers Initialization in Left Navigation View
        switchCallSetting = (SwitchCompat) navigationView.getMenu().getItem(2).getActionView();
        switchRingerSetting = (SwitchCompat) navigationView.getMenu().getItem(3).getActionView();
        switchSoundSetting = (SwitchCompat) navigationView.getMenu().getItem(4).getActionView();
        switchNotifySetting = (SwitchCompat) navigationView.getMenu().getItem(5).getActionView();

        // Writes the new checked state to the service check row.
        switchNotifySetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                daoSession.getServiceCheckDao().refresh(notifySetting);
                notifySetting.setEnabled(b);
                daoSession.getServiceCheckDao().update(notifySetting);
            }
        });
        // Turning game mode on saves the current ringer mode, silences the ringer and starts the
        // persistent service. Turning it off restores the saved mode and stops the service. For
        // example, with the ringer on vibrate, switching on saves VIBRATE and sets silent, and
        // switching off sets vibrate again.
        switchSoundSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                daoSession.getGameModeSettingDao().refresh(soundSetting);
                if (b) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                    // When game mode is already on, the switch is only being set to the stored
                    // state, and the ringer is already silent, so the saved mode is kept.
                    if (!soundSetting.isEnabled()) {
                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                            soundSetting.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                            soundSetting.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        } else {
                            soundSetting.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        }
                    }
                    soundSetting.setEnabled(b);
                    daoSession.getGameModeSettingDao().update(soundSetting);
                    // The ringer is silenced whichever mode was saved.
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    startService(persistentIntent);
                } else {
                    soundSetting.setEnabled(b);
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                    // The saved mode is restored only when one was saved. Otherwise the ringer is
                    // left as it is, but the setting is still saved and the service is still
                    // stopped.
                    if (soundSetting.getRingerMode() != null) {
                        // A saved mode other than silent or vibrate restores the normal ringer.
                        if (soundSetting.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        } else if (soundSetting.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        } else {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        }
                    }

                    daoSession.getGameModeSettingDao().update(soundSetting);
                    stopService(persistentIntent);
                }
            }
        });
        // Only stores the flag. The "call" broadcast later sets this switch back from the cached
        // row.
        switchRingerSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                daoSession.getRatingOptionEntityDao().refresh(ringerSetting);
                ringerSetting.setOptionEnabled(b);
                daoSession.getRatingOptionEntityDao().update(ringerSetting);
            }
        });
        // Uses a click listener rather than a checked-change listener, so a setChecked call from
        // loadSwitchStates or from any holder of this view through app writes nothing. By the time
        // onClick runs the tap has already toggled the switch, and setChecked then forces it to
        // match the newly flipped stored flag.
        app.setSwitchView(switchCallSetting);
        switchCallSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                daoSession.getAppSettingsDao().refresh(callSetting);
                if (callSetting.isEnabled()) {
                    callSetting.setEnabled(false);
                    daoSession.getAppSettingsDao().update(callSetting);
                    switchCallSetting.setChecked(false);
                } else {
                    callSetting.setEnabled(true);
                    daoSession.getAppSettingsDao().update(callSetting);
                    switchCallSetting.setChecked(true);
                }
            }
        });

        //Store the current page position
        app.setCurrentPage(viewPager.getCurrentItem());

        //Setup Bottom NavigationView
        bottomNavigation.addSpacer();
        bottomNavigation.addItem(R.drawable.ic_clear_white_24dp);
        bottomNavigation.addItem(R.drawable.ic_star_white_24dp);
        bottomNavigation.addItem(R.drawable.ic_email_white_24dp);
        bottomNavigation.addItem(R.drawable.ic_delete_forever_white_24dp);
        bottomNavigation.setOnItemClickListener(new ResetSelectionClickListener(MainActivity.this), 1);
        bottomNavigation.setOnItemClickListener(new RatingDialogClickListener(MainActivity.this, this), 2);
        bottomNavigation.setOnItemClickListener(new SmsClickListener(MainActivity.this), 3);
        bottomNavigation.setOnItemClickListener(new DeleteDialogClickListener(MainActivity.this, this), 4);

        // Update App state to Notified
        app.setNotified(true);

        //Init View Modes
        viewModes = new ArrayList<>();
        viewModes.add(1);
        viewModes.add(1);
        app.setViewModes(viewModes);

        //Menu Listener
        menu_label.setTag(1);
        menu_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag().equals(0)) {
                    view.setTag(1);
                    ((ImageButton) view).setImageResource(R.drawable.ic_arrange_subcolor);
                    if (app.getCurrentPage() == 0)
                        viewModes.set(0, 1);
                    else if (app.getCurrentPage() == 1)
                        viewModes.set(1, 1);
                } else if (view.getTag().equals(1)) {
                    view.setTag(0);
                    ((ImageButton) view).setImageResource(R.drawable.ic_arrange_bluegrey500);
                    if (app.getCurrentPage() == 0)
                        viewModes.set(0, 0);
                    else if (app.getCurrentPage() == 1)
                        viewModes.set(1, 0);
                }
                // The query runs on the main thread, and its result replaces the current page's
                // adapter list.
                if (app.getCurrentPage() == 0) {
                    callLogList = queryCalls(0, viewModes.get(0));
                    app.getRecyclerAdapter().setContactsSaved(callLogList);
                } else {
                    contactList = queryCalls(1, viewModes.get(1));
                    app.getSecondAdapter().setContactsSynced(contactList);
                }
                app.setViewModes(viewModes);
            }
        });

        //Bottom Sheet, Dialpad Listener
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dialpadController.animateContainer(R.anim.slide_out_down, View.GONE);
                dialpadController.animateButtons(4);
                dialpadPinned = false;
                return false;
            }
        });

        //Setup Badge Counter
        new BadgeCounter(MainActivity.this).sendBadgeCountUpdate();
    }

    /**
     * The call receiver lives until onDestroy. Every broadcast on this action must carry a
     * "values" extra, which picks the branch. "call" resyncs the ringer switch and reloads call
     * records. "update" starts UpdateDataTask only when update_flag is true. "ui" resyncs the game
     * mode switch. "refresh" clears selections in all three adapters.
     */
    private void registerReceivers() {
        //Register the app's broadcast receiver
        callReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("call")) {
                    switchRingerSetting.setChecked(ringerSetting.getOptionEnabled());
                    RecentCallsUpdater updater = new RecentCallsUpdater();
                    updater.loadCallRecords(daoSession);
                } else if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("update")) {
                    boolean flag = intent.getBooleanExtra("update_flag", false);
                    if (flag)
                        new UpdateDataTask().execute();
                } else if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("ui")) {
                    // If the stored state differs from the switch, setChecked fires the game mode
                    // listener, which then applies the ringer and service change for that state.
                    daoSession.getGameModeSettingDao().refresh(soundSetting);
                    switchSoundSetting.setChecked(soundSetting.isEnabled());
                } else if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("refresh")) {
                    app.getRecyclerAdapter().clearSelection();
                    app.getSecondAdapter().clearSelection();
                    app.getCallLogAdapter().resetSelection();
                }
            }
        };
        registerReceiver(callReceiver, new IntentFilter("android.renvanix.bro"));

        //Register Restart Service Receiver
        restartReceiver = new RestartService();
        // Created here, before loadSwitchStates runs, because turning on the game mode switch
        // there starts this service.
        persistentIntent = new Intent(this, PersistentService.class);
        // The restart receiver listens for an action string equal to the persistent service's
        // class name.
        IntentFilter servFilter = new IntentFilter("co.renvanix.android.ServicePackage.PersistentService");
        registerReceiver(restartReceiver, servFilter);
    }

    /**
     * Reloads all three lists on a worker thread and hands them to the adapters on the main
     * thread. It does nothing while the call log adapter is not yet set.
     */
    private class UpdateDataTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            // Clearing the session drops cached entities, so the next queries read fresh rows.
            daoSession.clear();
            if (app.getCallLogAdapter() != null) {
                // The recent list is reloaded at the size of the adapter's current item count, so
                // the number of rows shown stays the same.
                recentList = DatabaseManager.getInstance().queryRecentCallLogs(0, app.getCallLogAdapter().getItemCount());
                callLogList = queryCalls(0, viewModes.get(0));
                contactList = queryCalls(1, viewModes.get(1));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (app.getCallLogAdapter() != null) {
                app.getSecondAdapter().setContactsSynced(contactList);
                app.getRecyclerAdapter().setContactsSaved(callLogList);
                app.getCallLogAdapter().setCallLogs(recentList);
            }
            super.onPostExecute(o);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        final MenuItem item = menu.findItem(R.id.search);
        final MenuItem actionPerson = menu.findItem(R.id.action_person);

        // searchView is assigned before the runnable runs, because onKeyDown and refreshTabs read
        // it. The runnable touches views, so it runs on the UI thread.
        searchView = (SearchView) item.getActionView();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Starts the service, then opens the system screen for inserting a contact.
                // Returning false leaves the item to normal menu handling.
                actionPerson.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (serviceIntent == null) {
                            serviceIntent = new Intent(getApplicationContext(), RenvaNixService.class).putExtra("main", "service");
                        }
                        startService(serviceIntent);
                        Intent addContact = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                        startActivity(addContact);
                        return false;
                    }
                });
                searchView.setQueryHint(getString(R.string.searchView_hint));
                EditText et = (EditText) searchView.findViewById(R.id.search_src_text);
                // The value is in scaled pixels, the unit setTextSize(float) uses.
                et.setTextSize(13);
                searchView.setOnQueryTextListener(searchQueryListener);
                // While the search field has focus the add-person item is hidden, and it comes
                // back when focus is lost.
                et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focussed) {
                        if (focussed) {
                            actionPerson.setVisible(false);
                        } else {
                            actionPerson.setVisible(true);
                        }
                    }
                });
            }
        };
        // onCreateOptionsMenu runs on the main thread, so runOnUiThread runs the runnable at once,
        // before the menu is returned.
        runOnUiThread(runnable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart comes before onPostExecute has run initFirebase, so the listener is
        // still null here, and initFirebase adds it itself. Later starts re-add the listener that
        // onStop removed.
        if (authStateListener != null)
            firebaseAuth.addAuthStateListener(authStateListener);
    }

    /**
     * With a number typed, the first tap clears it. The next tap, on an empty number, slides the
     * pad away if it is showing and leaves call mode.
     */
    @OnClick(R.id.sub_fab)
    public void subfabClick(View subfab) {
        if (number_text.length() == 0) {
            if (relativeLayout.getVisibility() == View.VISIBLE)
                dialpadController.animateContainer(R.anim.slide_out_down, View.GONE);
            dialpadController.setCallMode(false);
            dialpadController.animateButtons(1);
            dialpadOpen = false;
        } else {
            number_text.setText("");
        }
    }

    @Override
    @OnClick(R.id.fab)
    public void onClick(View fab) {
        // The pad is still in its open state, but its container was dismissed by a touch, so the
        // container is brought back.
        if (relativeLayout.getVisibility() == View.GONE && dialpadOpen) {
            dialpadController.transitionTo(1);
            dialpadPinned = false;
        } else {
            if (number_text.length() != 0) {
                // ACTION_CALL needs the call permission. Without it startActivity throws
                // SecurityException, which is only logged, and no call is placed.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number_text.getText().toString()));
                try {
                    startActivity(callIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                // With no number typed, the fab toggles the pad open into call mode or closed
                // again.
                if (dialpadOpen) {
                    dialpadController.setCallMode(false);
                    dialpadController.transitionTo(2);
                    dialpadPinned = false;
                    dialpadOpen = false;
                } else {
                    dialpadController.setCallMode(true);
                    dialpadController.transitionTo(3);
                    dialpadPinned = true;
                    dialpadOpen = true;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so no auth callbacks arrive while the activity is stopped.
        if (authStateListener != null)
            firebaseAuth.removeAuthStateListener(authStateListener);
    }

    public void loadSwitchStates() {
        // Each entity is assigned before its switch's setChecked, because that switch's listener
        // is already attached and reads the entity. Every one of these tables needs at least one
        // row. A sync clears the session, so the listeners refresh an entity before using it.
        ringerSetting = daoSession.getRatingOptionEntityDao().queryBuilder().limit(1).unique();
        switchRingerSetting.setChecked(ringerSetting.getOptionEnabled());
        callSetting = daoSession.getAppSettingsDao().queryBuilder().limit(1).unique();
        switchCallSetting.setChecked(callSetting.isEnabled());
        soundSetting = daoSession.getGameModeSettingDao().queryBuilder().limit(1).unique();
        switchSoundSetting.setChecked(soundSetting.isEnabled());
        notifySetting = daoSession.getServiceCheckDao().queryBuilder().limit(1).unique();
        switchNotifySetting.setChecked(notifySetting.getEnabled());
    }

    /**
     * Exchanges the Google ID token for a Firebase credential, without an access token. The header
     * is updated by the auth state listener, not here. A failure is only logged, and the dialog is
     * hidden either way. The completion listener is tied to this activity, so it is dropped when
     * the activity stops.
     */
    private void signInWithGoogle(GoogleSignInAccount account) {
        showProgressDialog();

        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (!task.isSuccessful()) {
                            Log.w(logTag, "signInWithCredential", task.getException());
                        }
                        hideProgressDialog();
                    }
                });
    }

    private void startGoogleSignIn() {
        // The result arrives in onActivityResult under RC_GOOGLE_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    private void signOut() {
        // The Firebase sign-out fires the auth state listener with a null user. The Google
        // sign-out then resets the header again in its callback.
        firebaseAuth.signOut();
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                updateUi(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A non-null user gets the sign-out button, a profile photo loaded asynchronously when there
     * is a photo URL, and the display name. A null user gets the sign-in button, an empty name and
     * the default icon. In both cases app's signed-in flag follows the user.
     */
    private void updateUi(FirebaseUser user) {
        if (user != null) {
            signInButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);
            app.setSignedIn(true);
            if (user.getPhotoUrl() != null) {
                ImageLoadTask loadTask = new ImageLoadTask(profileImageView, this);
                loadTask.execute(user.getPhotoUrl().toString());
            }
            userNameView.setText(user.getDisplayName());
            app.setSignedIn(true);
        } else {
            navHeaderView.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            navHeaderView.findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            TextView userNameText = (TextView) navHeaderView.findViewById(R.id.user_name);
            userNameText.setText("");
            ImageView profileImage = (ImageView) navHeaderView.findViewById(R.id.profile_image);
            profileImage.setImageResource(R.drawable.ic_account_circle_white_48dp);
            app.setSignedIn(false);
        }
    }

    public void updateContactCount() {
        TextView userPhoneText = (TextView) navHeaderView.findViewById(R.id.user_phone_number);
        // A null number from getLine1Number shows as empty text.
        userPhoneText.setText(userPhoneNumber);
        // With an empty table the count text is left as it was. Otherwise it counts contacts with
        // a name and at least one number. For example, 42 matches give "42" followed by the
        // contacts_count string.
        if (daoSession.getLetsContactsDao().count() != 0) {
            long count = daoSession.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.isNotNull(), LetsContactsDao.Properties.NumberCount.ge(1)).count();
            TextView contactCountText = (TextView) navHeaderView.findViewById(R.id.total_contacts);
            contactCountText.setText(Long.toString(count) + getString(R.string.contacts_count));
        }
    }

    private void showProgressDialog() {
        // Created once on first use. Later calls show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // hide keeps the dialog object so showProgressDialog can reuse it.
            progressDialog.hide();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sign-in results that carry data are handled. A failed sign-in shows the signed-out
        // header.
        if (data != null && requestCode == RC_GOOGLE_SIGN_IN) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount account = result.getSignInAccount();
                    signInWithGoogle(account);
                } else {
                    updateUi(null);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type picks the page (0 or 1) and mode picks the query. The list sizes in app cap how many
     * rows are read, but never below the first page (10 on page 0, 50 on page 1). For example,
     * 120 records gives "limit 120 offset 0". Any other type returns null.
     */
    public List<ContactEntity> queryCalls(int type, int mode) {
        List<ContactEntity> resultList = null;
        if (type == 0) {
            if (mode == 0)
                resultList = DatabaseManager.getInstance().queryContactsByGrade(0, Math.max(10, app.getRecordsAll().size()));
            else {
                // This query takes a raw SQL limit clause rather than an offset and a count.
                String limitClause = "limit " + Math.max(10, app.getRecordsAll().size()) + " offset 0";
                resultList = DatabaseManager.getInstance().queryContactsOrderedByCallLog(limitClause);
            }

        } else if (type == 1) {
            if (mode == 0)
                resultList = DatabaseManager.getInstance().queryNamedContactsByGrade(0, Math.max(50, app.getRecordsFiltered().size()));
            else {
                resultList = DatabaseManager.getInstance().queryNamedContactsByName(0, Math.max(50, app.getRecordsFiltered().size()));
            }
        }
        return resultList;
    }

    /**
     * pos 0 and 2 show the bottom navigation and fade both fabs out over 200 ms. pos 0 shows the
     * rating item and pos 2 hides it. pos 1 hides the navigation and fades the fab back in. Other
     * values do nothing.
     */
    public void updateFabState(int pos) {
        if (pos == 0) {
            if (bottomNavigation.getRatingHide())
                bottomNavigation.setRatingHide(false);
            bottomNavigation.setShown(true);
            sub_fab.setVisibility(View.GONE);
            fab.animate().alpha(0.0f).setDuration(200).start();
            sub_fab.animate().alpha(0.0f).setDuration(200).start();
        } else if (pos == 1) {
            bottomNavigation.setShown(false);
            fab.animate().alpha(1.0f).setDuration(200).start();
            sub_fab.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            bottomNavigation.setRatingHide(true);
            bottomNavigation.setShown(true);
            sub_fab.setVisibility(View.GONE);
            fab.animate().alpha(0.0f).setDuration(200).start();
            sub_fab.animate().alpha(0.0f).setDuration(200).start();
        }
    }

    /**
     * Clears the whole number. Returning true consumes the long press, so the single-character
     * delete does not also run.
     */
    @OnLongClick(R.id.del_Button)
    public boolean OnLongClick(View view) {
        number_text.setText("");
        return true;
    }

    @OnClick({R.id.add_Button, R.id.del_Button})
    public void onBtnClick(View view) {
        if (view.getId() == R.id.del_Button) {
            if (number_text.getText().length() != 0) {
                // Removes only the last character. For example, "5551" becomes "555". An empty
                // number is left as it is.
                number_text.setText(number_text.getText().toString().substring(0, number_text.getText().length() - 1));
            }
        } else if (view.getId() == R.id.add_Button) {
            // Opens the system screen for inserting a contact, with the typed number filled in as
            // the phone.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            Bundle b = new Bundle();
            b.putString(ContactsContract.Intents.Insert.PHONE, number_text.getText().toString());
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        app.setNotified(false);
        if (callReceiver != null)
            unregisterReceiver(callReceiver);
        // RenvaNixService is started before the process exits below.
        if (serviceIntent == null)
            serviceIntent = new Intent(this, RenvaNixService.class).putExtra("main", "service");
        startService(serviceIntent);
        if (restartReceiver != null)
            unregisterReceiver(restartReceiver);

        // Ends the whole process, so the receivers have to be unregistered and the app flag
        // cleared before this call.
        System.exit(0);
        super.onDestroy();
    }

    /**
     * Back is handled in this order: drawer, expanded search, selection bar, dialpad, and only
     * then finish. Each press is used by the first case that applies. For example, with the drawer
     * and the pad both open, the first back closes the drawer and the second closes the pad. Keys
     * other than back go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
                handled = true;
            } else if (!searchView.isIconified()) {
                searchQueryListener.resetSearchView(searchView);
                handled = true;
            } else if (bottomNavigation.getVisibility() == View.VISIBLE) {
                //reset the view
                app.getSelectedCallIds().clear();
                app.getSecondAdapter().clearSelection();
                app.getRecyclerAdapter().clearSelection();
                app.getCallLogAdapter().resetSelection();
                updateFabState(1);
                handled = true;
            } else if (dialpadOpen) {
                if (dialpadPinned) {
                    dialpadController.animateContainer(R.anim.slide_out_down, View.GONE);
                    number_text.setText("");
                }
                dialpadController.setCallMode(false);
                dialpadController.animateButtons(3);
                dialpadOpen = false;
                handled = true;
            } else {
                finish();
            }
        }
        // When finish() is reached, handled stays false, so super.onKeyDown still receives the
        // back key.
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * position must be 0 or 1, because viewModes has only two entries. refreshTabs never calls
     * this on page 2.
     */
    public void updateMenuLabel(int position) {
        if (viewModes.get(position) == 0) {
            menu_label.setTag(0);
            menu_label.setImageResource(R.drawable.ic_arrange_bluegrey500);
        } else if (viewModes.get(position) == 1) {
            menu_label.setTag(1);
            menu_label.setImageResource(R.drawable.ic_arrange_subcolor);
        }
    }

    /**
     * Runs after each page change. The selected ids are cleared, and if the action bar is up it is
     * hidden. Each branch leaves one adapter untouched: recyclerAdapter on page 0, secondAdapter
     * on page 1 and callLogAdapter on page 2.
     */
    public void refreshTabs() {
        if (app.getSelectedCallIds() != null)
            app.getSelectedCallIds().clear();
        if (bottomNavigation.getVisibility() == View.VISIBLE) {
            updateFabState(1);
            if (viewPager.getCurrentItem() == 0) {
                app.getSecondAdapter().clearSelection();
                app.getCallLogAdapter().resetSelection();
            } else if (viewPager.getCurrentItem() == 1) {
                app.getRecyclerAdapter().clearSelection();
                app.getCallLogAdapter().resetSelection();
            } else {
                app.getSecondAdapter().clearSelection();
                app.getRecyclerAdapter().clearSelection();
            }
        }
        // Pages 0 and 1 show search and the mode button, with the button's icon set from that
        // page's mode. Page 2 hides the mode button.
        if (viewPager.getCurrentItem() != 2) {
            searchView.setVisibility(View.VISIBLE);
            menu_label.setVisibility(View.VISIBLE);
            updateMenuLabel(viewPager.getCurrentItem());
        } else
            menu_label.setVisibility(View.GONE);
        // An expanded search is reset on any page change. On page 2 the search view is hidden only
        // when it is already collapsed.
        if (searchView != null) {
            if (!searchView.isIconified())
                searchQueryListener.resetSearchView(searchView);
            else {
                if (viewPager.getCurrentItem() == 2)
                    searchView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run on the main thread after setupViews, since it uses the drawer header and app. The
     * ID token it requests is what signInWithGoogle turns into a Firebase credential. The auth
     * listener is added here directly because onStart has already run without it. The header views
     * are looked up last, then the phone number and contact count are shown.
     */
    public void initFirebase() {
        com.google.firebase.FirebaseApp.initializeApp(this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        firebaseAuth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                updateUi(user);
            }
        };
        firebaseAuth.addAuthStateListener(authStateListener);
        navHeaderView = navigationView.getHeaderView(0);
        userNameView = (TextView) navHeaderView.findViewById(R.id.user_name);
        signInButton = (SignInButton) navHeaderView.findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signOutButton = (Button) navHeaderView.findViewById(R.id.sign_out_button);
        profileImageView = (ImageView) navHeaderView.findViewById(R.id.profile_image);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleSignIn();
            }
        });
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();
            }
        });
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // This needs phone-state permission and can return null or an empty string.
        userPhoneNumber = telephonyManager.getLine1Number();
        updateContactCount();
    }
}
