/*
 * Runs WelcomeActivity, the launcher entry, against contacts and calls written into Robolectric's
 * providers, and checks what ends up in the DaoSession. On a first run, the screen wipes old rows,
 * asks for permissions, shows slides, and waits for two sync tasks before opening MainActivity.
 * Once the "VER" preference holds a version, a launch goes straight to MainActivity and starts
 * RenvaNixService with "sync". The helpers build raw contacts, data rows and call-log rows, and
 * openMain waits until the main lists show the expected counts.
 */
package co.renvanix.android.FirstSyncPackage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.FreshApp;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's activity: the first run over the device's contacts and call log, and later launches. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * One resolver serves every provider write in this class.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void firstRunImportsAndGradesTheDeviceContactsThenOpensTheMainScreen() {
        final DaoSession session = FreshApp.start();
        // This leftover contact shows that the first run wipes old rows: the count is 0 right
        // after setup.
        ContactEntity leftover = new ContactEntity();
        leftover.setName("Leftover");
        session.getLetsContactsDao().insert(leftover);
        // Kim gets three incoming calls, Lee one and Choi none; Park has no number.
        long kim = deviceContact("Kim", "010-1234-5678", 3);
        data(kim, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, "kim@example.com");
        data(kim, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, "1 Main St");
        data(kim, CommonDataKinds.Note.CONTENT_ITEM_TYPE, CommonDataKinds.Note.NOTE, "friend");
        data(kim, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY, "Acme",
                CommonDataKinds.Organization.TITLE, "Boss");
        deviceContact("Lee", "010-2222-3333", 1);
        deviceContact("Choi", "010-4444-5555", 0);
        deviceContact("Park", null, 0);

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcom_view_pager);
        final Button next = (Button) welcome.findViewById(R.id.btn_next);
        // Wiped, then the screen size and the missed-call counter stored; only the permission page.
        assertEquals(0, session.getLetsContactsDao().count());
        // After setup, each of these tables holds one row.
        assertEquals(1, session.getDetailEntityDao().count());
        assertEquals(1, session.getCallCountEntityDao().count());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.progress_layout).getVisibility());

        next.performClick();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        // Thirteen permissions are requested, and SEND_SMS is among them.
        assertEquals(13, asked.length);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.SEND_SMS));
        // This drains the permission screen's start, so the later assertNull sees only starts made
        // by Next.
        shadowOf(welcome).getNextStartedActivity(); // the system's permission screen
        shadowOf(welcome.getApplication()).grantPermissions(asked);
        // A zero-filled array reports every permission as granted, because PERMISSION_GRANTED is
        // 0.
        welcome.onRequestPermissionsResult(100, asked, new int[asked.length]);

        // The intro slides; Next before both sync tasks have reported back only asks to wait.
        assertEquals(3, pager.getAdapter().getCount());
        final ImageView round = (ImageView) welcome.findViewById(R.id.welcome_roundImage);
        // Two clicks move from the first to the third slide, where the button turns into the start
        // label.
        next.performClick();
        next.performClick();
        assertEquals(3, ((ViewGroup) welcome.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals(welcome.getString(R.string.start), next.getText().toString());
        // Pressed before both tasks report, this click only shows the waiting toast and starts no
        // activity.
        next.performClick();
        assertEquals(welcome.getString(R.string.welcome_wating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        final TextView count = (TextView) welcome.findViewById(R.id.num_count);
        FirstRunRows.await(new Callable<Boolean>() {
            public Boolean call() {
                // The round image steps on from the first grade colour every second.
                int shown = shadowOf(round.getDrawable()).getCreatedFromResId();
                return RenvaNixApplication.getInstance().isBottomVisible()
                        && count.getText().toString().equals(3 + welcome.getString(R.string.Contacts_Sort_Out_Completed))
                        && (shown == R.drawable.gradation2 || shown == R.drawable.gradation3);
            }
        });

        // Contacts with numbers, their details and calls, graded by calls: Kim 3, Lee 2, Choi none.
        ContactEntity k = named(session, "Kim");
        // The dashed device number is stored with its dashes removed.
        assertEquals("01012345678", k.getNumbers().get(0).getNumber());
        assertEquals("kim@example.com", session.getLetsEmailDao().loadAll().get(0).getEmail());
        assertEquals("1 Main St", session.getLetsAddrDao().loadAll().get(0).getAddress());
        assertEquals(Arrays.asList("friend", "Acme", "Boss"), Arrays.asList(k.getMemo(), k.getOrganization(), k.getTitle()));
        assertEquals(3, k.getCallLogs().size());
        // The grades follow call counts: Kim with 3 calls gets 3, Lee with 1 gets 2, and Choi with
        // none gets 0.
        assertEquals(Arrays.asList(3, 2, 0), Arrays.asList(k.getColorIndex(), named(session, "Lee").getColorIndex(),
                named(session, "Choi").getColorIndex()));
        assertEquals(3, session.getLetsContactsDao().count());

        next.performClick();
        // Start records version 1, which later launches read in order to skip the first run.
        assertEquals(1, welcome.getSharedPreferences("VER", 0).getInt("version", 0));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The list counts are 3 contacts and 4 calls, Kim's 3 plus Lee's 1.
        MainActivity activity = openMain(main, 3, 3, 4);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);
        boolean[] checked = new boolean[4];
        // The drawer switches are menu items 2 to 5.
        for (int i = 0; i < 4; i++) checked[i] = ((SwitchCompat) drawer.getMenu().getItem(i + 2).getActionView()).isChecked();
        assertEquals("[true, false, false, true]", Arrays.toString(checked));
        assertEquals(View.GONE, drawer.getHeaderView(0).findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void laterLaunchOpensTheMainScreenAndSyncsWhatChangedMeanwhile() {
        final DaoSession session = FirstRunRows.start();
        // Storing version 1 makes this launch a later one.
        RuntimeEnvironment.getApplication().getSharedPreferences("VER", 0).edit().putInt("version", 1).commit();
        deviceContact("Kim", "010-1234-5678", 0);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen finishes during setup and does not show.
        assertTrue(welcome.isFinishing());
        assertEquals(1, session.getAppSettingsDao().count());
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent sync = FirstRunRows.startedService(RenvaNixService.class);
        assertEquals("sync", sync.getStringExtra("main"));

        // The sync runs only when the service is started by hand with start id 1.
        Robolectric.buildService(RenvaNixService.class, sync).create().startCommand(0, 1);
        FirstRunRows.await(new Callable<Boolean>() {
            public Boolean call() {
                return session.getLetsNumberDao().count() == 1;
            }
        });
        assertEquals("Kim", session.getLetsContactsDao().loadAll().get(0).getName());
        // Kim has no calls, so the call list is expected to be empty.
        openMain(main, 1, 1, 0);
    }

    /** The catch-up sync files a call to a number written with dashes under the contact that has it. */
    @Test
    public void catchUpSyncFilesADashedNumberUnderItsContact() {
        DaoSession session = FirstRunRows.start();
        ContactEntity kim = MainScreen.contact(session, "1", "Kim", "01024681357", 0, CallLog.Calls.INCOMING_TYPE, 2);
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "010-2468-1357");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        resolver.insert(CallLog.Calls.CONTENT_URI, call);

        // The dashed call is matched to Kim's stored digits, so the contact count stays 1 and
        // Kim's call list holds 2 entries.
        ContactSyncManager.getInstance(RuntimeEnvironment.getApplication(), session).forceSync();
        session.clear();
        assertEquals(1, session.getLetsContactsDao().count());
        assertEquals(2, session.getLetsContactsDao().load(kim.getId()).getCallLogs().size());
    }

    /** A sync keeps a contact whose number changed form, and one whose number a new contact shares. */
    @Test
    public void syncKeepsContactsWhoseNumbersMatchAnother() {
        DaoSession session = FirstRunRows.start();
        long kim = deviceContact("Kim", "010-1234-5678", 0);
        deviceContact("Choi", "010-2222-3333", 0);
        ContactSyncManager sync = ContactSyncManager.getInstance(RuntimeEnvironment.getApplication(), session);
        sync.forceSync();
        // Lee shares Choi's number.
        deviceContact("Lee", "010-2222-3333", 0);
        ContentValues number = new ContentValues();
        // Kim's number is rewritten in a different form, with a country code and dashes.
        number.put(CommonDataKinds.Phone.NUMBER, "+82 10-1234-5678");
        resolver.update(Data.CONTENT_URI, number, Data.RAW_CONTACT_ID + " = " + kim + " AND " + Data.MIMETYPE
                + " = '" + CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null);
        sync.forceSync();
        session.clear();
        String kept = "";
        for (String name : new String[] {"Kim", "Choi", "Lee"}) {
            // Cutting the first three characters compares only the trailing digits, whatever
            // prefix each stored number has.
            kept += name + " " + named(session, name).getNumbers().get(0).getNumber().substring(3) + " ";
        }
        assertEquals("Kim 12345678 Choi 22223333 Lee 22223333 ", kept);
    }

    /** Starts MainActivity and waits until its three lists and the drawer header's count are shown. */
    private static MainActivity openMain(Intent intent, final int recent, final int contacts, final int calls) {
        // The three counts are what the recent list, the contact list and the call list must
        // reach. The header must show the contact count followed by its label.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RenvaNixApplication app = RenvaNixApplication.getInstance();
        final View header = ((NavigationView) activity.findViewById(R.id.navigation_view)).getHeaderView(0);
        FirstRunRows.await(new Callable<Boolean>() {
            public Boolean call() {
                return app.getCallLogAdapter() != null && app.getSecondAdapter() != null
                        && app.getRecyclerAdapter().getItemCount() == recent
                        && app.getSecondAdapter().getItemCount() == contacts
                        && app.getCallLogAdapter().getItemCount() == calls
                        && ((TextView) header.findViewById(R.id.total_contacts)).getText().toString()
                        .equals(contacts + activity.getString(R.string.contacts_count));
            }
        });
        return activity;
    }

    private static ContactEntity named(DaoSession session, String name) {
        // unique() allows at most one contact with the name.
        return session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.eq(name)).unique();
    }

    /** A raw contact with a name and, if given, a number, and that many calls from the number. */
    private long deviceContact(String name, String number, int calls) {
        // The new raw contact's id is the last path segment of the returned URI.
        long raw = Long.parseLong(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        data(raw, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        if (number != null) data(raw, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, number);
        for (int i = 0; i < calls; i++) {
            ContentValues call = new ContentValues();
            call.put(CallLog.Calls.NUMBER, number);
            call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
            // The i-th call is dated i + 1 minutes ago, so the calls are distinct and all in the
            // past.
            call.put(CallLog.Calls.DATE, System.currentTimeMillis() - (i + 1) * 60000L);
            resolver.insert(CallLog.Calls.CONTENT_URI, call);
        }
        return raw;
    }

    /**
     * The varargs are column and value pairs. An odd count would index past the end of the array.
     */
    private void data(long raw, String mimetype, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, mimetype);
        for (int i = 0; i < columnsAndValues.length; i += 2) values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        resolver.insert(Data.CONTENT_URI, values);
    }
}
