/*
 * Shows one stored contact and keeps it current. onCreate reads the RenvaNixId extra, loads that
 * row and the first CallState row, fills the header through bindContact and builds the About and
 * call-history fragments. Each fragment registers itself in the activity in onCreateView, so
 * broadcasts reach the live instance. The menu hands editing or adding to the contacts app after
 * recording the pending action in CallState's edit state. On the next "update" broadcast, the
 * receiver reads that state to reload the row or switch to the newly added one.
 */
package co.renvanix.android.DetailPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.UtilPackage.RoundedBitmapHelper;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.CallState;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.PhoneNumber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one contact: a header with name, photo, title, organization and memo, plus About and Call
 * history tabs. It reloads when an "android.renvanix.bro" broadcast arrives.
 */
public class DetailActivity extends AppCompatActivity {
    private String tag  = this.getClass().getName();
    @BindView(R.id.user_layout) LinearLayout user_layout;
    @BindView(R.id.detail_name) TextView detail_name;
    @BindView(R.id.user_image) ImageView user_image;
    @BindView(R.id.detail_memo_text) TextView detail_memo_text;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.detail_tab) TabLayout detail_tab;
    @BindView(R.id.detail_pager) ViewPager detail_pager;
    @BindView(R.id.detail_title) TextView titleText;
    @BindView(R.id.detail_organization) TextView organizationText;

    private List<Fragment> fragments;
    private DetailPagerAdapter pagerAdapter;
    private ContactEntity contact;
    /**
     * Local primary key of the shown row, read from RenvaNixId. It changes when an add started
     * from this screen completes.
     */
    private int contactId;
    private Context context;
    private RenvaNixApplication app;
    private MenuItem editMenuItem;
    /**
     * This screen's copy of the CallState row. Its edit state is 0 when idle, -1 while an add
     * started here is pending, and the contact's local id while an edit started here is pending.
     */
    private CallState callState;
    /**
     * Each screen keeps its own spinner index, which the "call" broadcast uses to reload call logs.
     */
    public int selectedPosition=0;
    private Vibrator vibrator;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private TextFormatter textFormatter;
    /**
     * Point at the fragment instances currently attached; each fragment's onCreateView overwrites
     * its field, and the receiver uses both.
     */
    public Detail_fragment_spinner spinnerFragment;
    public Detail_fragment_view viewFragment;
    private ScrollDetailLayout detailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        context = this;
        textFormatter = new TextFormatter();
        app = RenvaNixApplication.getInstance();
        vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras with "RenvaNixId". Without extras, getExtras
        // returns null and this line throws.
        contactId = bundle.getInt("RenvaNixId");
        // Reads the first CallState row. Later code calls methods on it, so that row must already
        // exist.
        callState = app.getDaoSession().getCallStateDao().queryBuilder().limit(1).unique();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only broadcasts carrying a contacts_id extra are handled, because getIntExtra
                // returns -2 when the extra is missing. For example, the "refresh" broadcast from
                // the header's colour tap has no contacts_id, so this screen ignores it.
                if (!(action.equals("android.renvanix.bro") && intent.getIntExtra("contacts_id",-2) == -2)) {
                    // The "values" extra must be present, since equals is called on it.
                    if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("update")) {
                        // Clearing the session cache makes the loads below read fresh rows instead
                        // of cached entities.
                        app.getDaoSession().clear();
                        // -1 in this screen's own copy marks an insert started from here; the
                        // sync that added the contact has already reset the stored row.
                        boolean ownAdd = callState.getEditState() == -1;
                        callState = app.getDaoSession().getCallStateDao().queryBuilder().limit(1).unique();

                        // A positive value is a pending edit; it is reset to 0 and saved once an
                        // update arrives.
                        if (callState.getEditState()>0) {
                            callState.setEditState(0);
                            app.getDaoSession().getCallStateDao().update(callState);
                        }
                        // After this screen's insert, the new row is found by the broadcast's
                        // contacts_id, matched against ContactId.
                        if (ownAdd) {
                            int newContactId = intent.getIntExtra("contacts_id", 0);
                            ContactEntity newContact = app.getDaoSession().getLetsContactsDao().queryBuilder()
                                    .where(LetsContactsDao.Properties.ContactId.eq(newContactId)).unique();

                            contact = newContact;
                            // Assumes a row with that ContactId exists; after this, contactId
                            // points at the new row's local id, also for a rotated screen.
                            contactId = contact.getId().intValue();
                            getIntent().putExtra("RenvaNixId", contactId);

                            app.getDaoSession().getCallStateDao().update(callState);
                            editMenuItem.setIcon(R.drawable.ic_edit_black_24dp);
                            callState.setEditState(0);
                            app.getDaoSession().getCallStateDao().update(callState);
                        } else {
                            // Without a pending add, the same row is reloaded by its local id to
                            // pick up edits.
                            contact = app.getDaoSession().getLetsContactsDao().load((long) contactId);
                        }

                        if (contact != null) {
                            // doInBackground does nothing, and all work is in onPostExecute. That
                            // method runs on the UI thread, so it starts only after this onReceive
                            // call, including bindContact below, has returned.
                            AsyncTask task = new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] params) {
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o) {

                                    ArrayList<String> spinnerArray = new ArrayList<String>();
                                    // One label per reloaded number, in getNumbers order, so
                                    // spinner positions keep indexing that list.
                                    for (PhoneNumber number : contact.getNumbers()) {
                                        spinnerArray.add(number.getNumber());
                                    }

                                    spinnerFragment.spinnerAdapter.updateData(spinnerArray, contact.getNumbers());
                                    spinnerFragment.spinnerAdapter.notifyDataSetChanged();

                                    viewFragment.setContact(contact);
                                    viewFragment.refreshSections();
                                }
                            };
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            bindContact();
                        }
                    }
                    else if (action.equals("android.renvanix.bro") && intent.getStringExtra("values").equals("call")){
                        // Reloads by local id, then refreshes the call history for the number at
                        // selectedPosition. The spinner fragment must have created its view
                        // already for recordAdapter to exist.
                        contact = app.getDaoSession().getLetsContactsDao().queryBuilder()
                                .where(LetsContactsDao.Properties.Id.eq(contactId)).unique();
                        spinnerFragment.recordAdapter.loadCallLogs(contact.getNumbers(), selectedPosition);
                        spinnerFragment.recordAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        filter = new IntentFilter("android.renvanix.bro");
        // Registered for the activity's whole life and paired with unregisterReceiver in
        // onDestroy.
        this.registerReceiver(receiver, filter);

        // Must run before bindContact and setupTabs, because both dereference contact; a row with
        // this id must exist.
        contact = app.getDaoSession().getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Id.eq(contactId)).unique();
        bindContact();
        setupTabs();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        detailLayout = (ScrollDetailLayout)findViewById(R.id.detail_layout);
        // Passes the screen height in pixels, read from the default display.
        detailLayout.initialize(this, point.y);
    }

    /**
     * Fills the header from contact. It runs again after each "update" broadcast, so fields the
     * contact no longer has are cleared.
     */
    public void bindContact() {

        // The card border is shown only while a title or organization is present.
        if (contact.getTitle() != null) {
            titleText.setBackgroundResource(R.drawable.cardborder);
        } else {
            titleText.setBackgroundResource(0);
        }
        if (contact.getOrganization() != null) {
            organizationText.setBackgroundResource(R.drawable.cardborder);
        } else {
            organizationText.setBackgroundResource(0);
        }

        titleText.setText(contact.getTitle());
        organizationText.setText(contact.getOrganization());

        // Sets the gradient background before the photo step, which sizes the photo from this
        // drawable's intrinsic size.
        user_layout.setBackgroundResource(textFormatter.getAltGradationDrawable(contact.getColorIndex()));

        // A row without ContactId has its name formatted as a phone number; the private-number
        // label is shown as it is.
        if (contact.getContactId()==null && !contact.getName().equals(context.getString(R.string.privateNumber))){
            detail_name.setText(textFormatter.formatPhoneNumber(context, contact.getName()));
        }
        else {
            detail_name.setText(contact.getName());
        }

        // The photo is scaled to the background drawable's intrinsic size and rounded. With no
        // photo the image is cleared, so an earlier photo does not remain after a reload.
        Bitmap bitmap = loadPhoto(contact.getPhotoId(),context);
        if (bitmap!=null){
            Drawable roundedBitmapDrawable
                    = RoundedBitmapHelper.createRoundedBitmapDrawable(getResources(),Bitmap.createScaledBitmap(bitmap,
                    user_layout.getBackground().getIntrinsicWidth(),user_layout.getBackground().getIntrinsicHeight(), true));
            user_image.setImageDrawable(roundedBitmapDrawable);
        } else {
            user_image.setImageDrawable(null);
        }


        // Replaced on every bindContact. Each tap moves colorIndex 0 to 1, 1 to 2, 2 to 3 and 3 to
        // 0, and any other value to 0; for example 7 becomes 0.
        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrates for 100 ms as tap feedback.
                vibrator.vibrate(100);
                if (contact.getColorIndex()==0) {
                    contact.setColorIndex(1);
                    v.setBackgroundResource(textFormatter.getAltGradationDrawable(contact.getColorIndex()));
                }
                else if (contact.getColorIndex()==1) {
                    contact.setColorIndex(2);
                    v.setBackgroundResource(textFormatter.getAltGradationDrawable( contact.getColorIndex()));
                }
                else if (contact.getColorIndex()==2) {
                    contact.setColorIndex(3);
                    v.setBackgroundResource(textFormatter.getAltGradationDrawable( contact.getColorIndex()));
                }
                else {
                    contact.setColorIndex(0);
                    v.setBackgroundResource(textFormatter.getAltGradationDrawable( contact.getColorIndex()));
                }
                // Saves the new index before the broadcast, so receivers that read the database
                // see it.
                contact.update();
                context.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "refresh"));
            }
        });

        //set memo
        detail_memo_text.setText(contact.getMemo());

    }
    private void setupTabs() {
        fragments = new ArrayList<>();

        // Both fragments start with the contact loaded here. Later reloads arrive through
        // spinnerAdapter.updateData and setContact.
        spinnerFragment = new Detail_fragment_spinner(contact, context);
        viewFragment = new Detail_fragment_view(contact);

        // The list order sets the pages: About at 0 and call history at 1, matching the tabs added
        // below.
        fragments.add(viewFragment);
        fragments.add(spinnerFragment);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments);

        //set tabs
        detail_pager.setAdapter(pagerAdapter);
        detail_tab.addTab(detail_tab.newTab().setText(R.string.about));
        detail_tab.addTab(detail_tab.newTab().setText(R.string.call_history));

        // The two listeners keep tab and pager in step both ways: swipes select the tab, and tab
        // taps move the pager.
        detail_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(detail_tab));
        detail_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Both cases move the pager to the tapped tab's index; any other position
                        // does nothing.
                        detail_pager.setCurrentItem(tab.getPosition());

                        break;
                    case 1:
                        detail_pager.setCurrentItem(tab.getPosition());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    /**
     * For the private-number entry no menu is inflated, and editMenuItem stays null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!contact.getName().equals(context.getString(R.string.privateNumber))) {
            // A contact with ContactId gets the edit menu and one without gets the add menu.
            // editMenuItem points at whichever item was inflated.
            if (contact.getContactId()!= null) {
                getMenuInflater().inflate(R.menu.sub_menu, menu);
                editMenuItem = menu.findItem(R.id.menu_edit);
            } else {
                getMenuInflater().inflate(R.menu.sub_menu_add, menu);
                editMenuItem = menu.findItem(R.id.menu_add);
            }

            editMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Starts RenvaNixService before handing off to the contacts app.
                    Intent intent_start = new Intent(context, RenvaNixService.class).putExtra("main", "service");
                    context.startService(intent_start);

                    if (contact.getContactId() != null) {
                        // Records this contact's local id as the pending edit; the next "update"
                        // broadcast resets it to 0.
                        callState.setEditState(contactId);
                        app.getDaoSession().getCallStateDao().update(callState);

                        // The trimmed ContactId is appended to the contacts people URI to open
                        // that contact in the editor.
                        Intent intent_edit = new Intent(Intent.ACTION_EDIT,
                                Uri.parse("content://contacts/people/" + contact.getContactId().trim()));
                        startActivity(intent_edit);

                    } else {
                        // -1 marks a pending add, so the next "update" broadcast switches this
                        // screen to the newly inserted row.
                        callState.setEditState(-1);
                        app.getDaoSession().getCallStateDao().update(callState);

                        Intent intent_add = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                        intent_add.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                        // Pre-fills the first stored number, so a contact without ContactId must
                        // have at least one number. Company, job title and notes are added only
                        // when present.
                        intent_add.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getNumbers().get(0).getNumber());
                        if (contact.getOrganization()!=null){
                            intent_add.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrganization());
                        }
                        if (contact.getTitle()!=null){
                            intent_add.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle());
                        }
                        if (contact.getMemo()!=null){
                            intent_add.putExtra(ContactsContract.Intents.Insert.NOTES, contact.getMemo());
                        }

                        startActivity(intent_add);

                    }
                    // Returning false leaves the click unconsumed, so normal menu handling still
                    // runs afterwards.
                    return false;
                }
            });
        }

        // Returns true so the menu is shown, even when nothing was inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public Bitmap loadPhoto(String photoId, Context context) {
        Bitmap photo = null;
        // A null photo id, or "0" after trimming, means no photo, and null is returned.
        if (photoId != null && !photoId.trim().equals("0")) {
            // The photo id is appended as a path segment of the Data content URI and read as a
            // stream.
            Uri photoUri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, photoId);
            try {
                InputStream input = context.getContentResolver().openInputStream(photoUri);
                if (input != null) {
                    photo = BitmapFactory.decodeStream(input);
                    input.close();
                }
            } catch (Exception e) {
                // Any failure while opening or decoding is printed and yields null, which
                // bindContact treats as no photo.
                e.printStackTrace();
            }
        }
        return photo;
    }

    /**
     * Call-history tab: a spinner of the contact's numbers above a list of call records for the
     * chosen number.
     */
    public static class Detail_fragment_spinner extends Fragment {
        private ContactEntity contact;
        private Context context;
        private DetailSpinnerAdapter spinnerAdapter;
        private RecordRecyclerAdapter recordAdapter;

        /**
         * Used when the system recreates the fragment; onCreateView then takes contact and context
         * from the activity.
         */
        public Detail_fragment_spinner() {
        }

        public Detail_fragment_spinner(ContactEntity contact, Context context) {
            this.contact = contact;
            this.context = context;
        }

        @BindView(R.id.detail_spinner)
        Spinner detail_spinner;
        @BindView(R.id.record2) RecyclerView record2;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A fragment restored through the empty constructor takes the contact from its
            // activity, which then sends its broadcasts to this one.
            final DetailActivity activity = (DetailActivity) getActivity();
            if (contact == null) {
                contact = activity.contact;
                context = activity;
            }
            activity.spinnerFragment = this;
            // A new adapter is made for each view, and the activity's "call" reload reaches it
            // through the registered fragment.
            recordAdapter = new RecordRecyclerAdapter(getContext());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.detail_record, container, false);
            ButterKnife.bind(this,rootView);

            record2.setLayoutManager(linearLayoutManager);
            record2.setAdapter(recordAdapter);

            ArrayList<String> spinnerArray = new ArrayList<String>();
            // One entry per number, in getNumbers order, so a spinner position indexes that list.
            // For the private number each entry is empty, so no number is shown.
            for (PhoneNumber number: contact.getNumbers()) {

                if (contact.getName().equals(context.getString(R.string.privateNumber))) {
                    spinnerArray.add("");
                }
                else {
                    spinnerArray.add(number.getNumber());
                }
            }

            spinnerAdapter = new DetailSpinnerAdapter(context,spinnerArray, contact.getNumbers());

            detail_spinner.setAdapter(spinnerAdapter);

            detail_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored in the activity so its "call" reload uses the same number.
                    activity.selectedPosition = position;
                    if (contact.getName().equals(context.getString(R.string.privateNumber)) ){

                        // Only true is ever set here, so hiding stays on for this adapter once
                        // chosen.
                        recordAdapter.setHideNumber(true);
                    }
                    recordAdapter.loadCallLogs(contact.getNumbers(), activity.selectedPosition);

                    recordAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                    // With no selection, the first number's log is shown.
                    activity.selectedPosition = 0;
                    recordAdapter.loadCallLogs(contact.getNumbers(), activity.selectedPosition);
                    recordAdapter.notifyDataSetChanged();
                }
            });

            return rootView;
        }

    }

    /**
     * About tab: numbers, addresses and emails, each list paired with a divider view and hidden
     * when empty.
     */
    public static class Detail_fragment_view extends Fragment {
        private ContactEntity contact;

        private NumberRecyclerAdapter numberAdapter;
        private EmailRecyclerAdapter emailAdapter;
        private AddrRecyclerAdapter addrAdapter;

        /**
         * Used when the system recreates the fragment; onCreateView then takes the contact from
         * the activity.
         */
        public Detail_fragment_view() {
        }

        public Detail_fragment_view(ContactEntity contact) {
            this.contact = contact;
        }

        @BindView(R.id.recycler_number) RecyclerView recycler_number;
        @BindView(R.id.detail_line1) View detail_line1;
        @BindView(R.id.recycler_addr) RecyclerView recycler_addr;
        @BindView(R.id.detail_line2) View detail_line2;
        @BindView(R.id.detail_line3) View detail_line3;
        @BindView(R.id.recycler_email) RecyclerView recycler_email;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A fragment restored through the empty constructor takes the contact from its
            // activity, which then sends its updates to this one.
            DetailActivity activity = (DetailActivity) getActivity();
            if (contact == null) {
                contact = activity.contact;
            }
            activity.viewFragment = this;
            ScrollView rootView = (ScrollView) inflater.inflate(R.layout.detail_content, container, false);
            ButterKnife.bind(this, rootView);

            numberAdapter = new NumberRecyclerAdapter(getContext());

            addrAdapter = new AddrRecyclerAdapter(getContext());

            emailAdapter = new EmailRecyclerAdapter();

            LinearLayoutManager linearLayoutManager_number = new LinearLayoutManager(getContext());
            recycler_number.setLayoutManager(linearLayoutManager_number);
            recycler_number.setAdapter(numberAdapter);

            LinearLayoutManager linearLayoutManager_addr = new LinearLayoutManager(getContext());
            LinearLayoutManager linearLayoutManager_email = new LinearLayoutManager(getContext());
            recycler_addr.setAdapter(addrAdapter);
            recycler_addr.setLayoutManager(linearLayoutManager_addr);

            recycler_email.setAdapter(emailAdapter);
            recycler_email.setLayoutManager(linearLayoutManager_email);
            // Needs the adapters and views set above, because it hands lists to the adapters and
            // toggles the views.
            refreshSections();

            return rootView;
        }


        /**
         * Only stores the contact; the caller runs refreshSections afterwards to redraw, as the
         * receiver does.
         */
        public void setContact(ContactEntity contact) {
            this.contact = contact;
        }

        public void refreshSections() {
            // The number section is hidden for the private number even if numbers exist. Each
            // divider is shown or hidden with its section.
            if ((contact.getNumberCount() == 0) || ((contact.getName().equals(getContext().getString(R.string.privateNumber))))) {
                recycler_number.setVisibility(View.GONE);
                detail_line1.setVisibility(View.GONE);
            }
            else {
                recycler_number.setVisibility(View.VISIBLE);
                detail_line1.setVisibility(View.VISIBLE);
                numberAdapter.setNumbers(contact.getNumbers());
            }

            // Hiding a section does not clear its adapter, which keeps its previous list while
            // hidden.
            if (contact.getAddresses().size() == 0) {
                recycler_addr.setVisibility(View.GONE);
                detail_line2.setVisibility(View.GONE);
            }
            else {
                recycler_addr.setVisibility(View.VISIBLE);
                detail_line2.setVisibility(View.VISIBLE);
                addrAdapter.setAddresses(contact.getAddresses());
            }
            if (contact.getEmails().size() == 0) {
                recycler_email.setVisibility(View.GONE);
                detail_line3.setVisibility(View.GONE);
            }
            else {
                recycler_email.setVisibility(View.VISIBLE);
                detail_line3.setVisibility(View.VISIBLE);
                emailAdapter.setEmails(contact.getEmails());
            }
        }

    }


}
