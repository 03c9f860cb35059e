/*
 * Exercises the contact detail screen under Robolectric against a database seeded by
 * FirstRunRows.start. Each test inserts entities through the DaoSession, opens DetailActivity with
 * the contact's id, and then drives it either by clicks or by sending the app's
 * "android.renvanix.bro" broadcast with a "values" extra. After each step it waits on
 * FirstRunRows.await for the screen to catch up. The edit and add tests also write rows to the
 * contacts provider and run RenvaNixService or ContactSyncManager.forceSync. They check the
 * EDIT_STATE column, which the screen, the menu items and the sync hand between one another.
 */
package co.renvanix.android.DetailPackage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.db.AddressEntity;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.EmailAddress;
import co.renvanix.android.db.LetsContactsDao;
import co.renvanix.android.db.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 411 by 891 dp screen, and the drawing canvas in the swipe step is built at
 * the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DetailActivityTest {
    /**
     * This is read once at class load, so every call dated from it in one run shares the same
     * reference time.
     */
    private static final long NOW = System.currentTimeMillis();

    /** The texts of a view and its children, joined by "|". */
    private static String texts(View view) {
        // A TextView contributes its text plus the separator, a ViewGroup contributes its
        // children's results in child order, and any other view contributes "". For example, a row
        // holding "Mobile" and a number gives "Mobile|+1 (650) 253-0000|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * The number must already be inserted, because its id and contact id become the entry's
     * foreign keys. A null id lets the DAO assign the row id.
     */
    private static void call(DaoSession session, PhoneNumber number, long date, long duration, int type) {
        session.getRenvaNixLogDao().insert(new CallLogEntry(null, number.getContactId(), number.getId(), date, duration, type, number.getNumber()));
    }

    /**
     * The contact must be stored first, since its id goes into the "RenvaNixId" extra as an int.
     */
    private static DetailActivity open(ContactEntity contact) {
        // As the list adapters start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("RenvaNixId", contact.getId().intValue());
        // setup() takes the activity through create, start and resume before returning it.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The condition is always true, so this only idles the main looper once to run work the
        // screen posted while starting.
        FirstRunRows.await(() -> true);
        return activity;
    }

    /** Header, About tab (numbers, e-mails, addresses), call history newest first; "call" reloads it. */
    @Test
    public void showsTheContactAndItsCalls() {
        // Each test starts from the rows a first run leaves and gets its session from here.
        DaoSession session = FirstRunRows.start();
        // Memo, organization and title are filled here so the header assertion can read them back.
        // The grade field starts at 2 so the header tap can be seen raising it to 3.
        ContactEntity kim = new ContactEntity(null, "7", null, "Kim Minsu", 1, null, 2, "met at work",
                "Renvanix", "Engineer", null, 2, null, null);
        session.getLetsContactsDao().insert(kim);
        PhoneNumber mobile = new PhoneNumber(null, "+16502530000", kim.getId(), 2, 0);
        session.getLetsNumberDao().insert(mobile);
        session.getLetsNumberDao().insert(new PhoneNumber(null, "+16502531111", kim.getId(), 1, 0));
        session.getLetsEmailDao().insert(new EmailAddress(null, kim.getId(), 2, "kim@example.com"));
        session.getLetsAddrDao().insert(new AddressEntity(null, kim.getId(), 1, "1 Main St"));
        // The older call lasts 125 s, which the history shows as "2 min 5 s". The call a day later
        // lasts 45 s and comes first, because history is newest first.
        call(session, mobile, NOW - 2 * 86400000L, 125, 2);
        call(session, mobile, NOW - 86400000L, 45, 3);

        DetailActivity activity = open(kim);
        // The four header views are read in a fixed order and joined, so a missing field shifts
        // every later part of the expected string.
        assertEquals("Kim Minsu|Renvanix|Engineer|met at work|", texts(activity.findViewById(R.id.detail_name))
                + texts(activity.findViewById(R.id.detail_organization)) + texts(activity.findViewById(R.id.detail_title))
                + texts(activity.findViewById(R.id.detail_memo_text)));
        // Type 2 is shown as "Mobile" and type 1 as "Home", and the rows keep insertion order.
        // Numbers are displayed formatted, while the dial intent later carries the raw string.
        assertEquals("Mobile|+1 (650) 253-0000|Home|+1 (650) 253-1111|",
                texts(activity.findViewById(R.id.recycler_number)));
        assertEquals("Work|kim@example.com|", texts(activity.findViewById(R.id.recycler_email)));
        assertEquals("Home|1 Main St|", texts(activity.findViewById(R.id.recycler_addr)));

        // Tapping the header raises the grade, saves it and asks the lists to refresh.
        activity.findViewById(R.id.user_layout).performClick();
        // Clearing drops the session's cached entities, so the load reads the grade as stored
        // rather than the object in memory.
        session.clear();
        assertEquals(3, session.getLetsContactsDao().load(kim.getId()).getColorIndex());
        // The grade change must have been announced with the "refresh" value of the app's
        // broadcast.
        assertNotNull(FirstRunRows.broadcast("android.renvanix.bro", "refresh"));
        RecyclerView numbers = (RecyclerView) activity.findViewById(R.id.recycler_number);
        // The first row is the mobile number, so tapping it must dial "+16502530000".
        numbers.getChildAt(0).findViewById(R.id.detail_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+16502530000", dial.getAction() + " " + dial.getData());

        // The tab titles and the spinner are read together; the spinner shows the first number.
        assertEquals("About|Call history|+1 (650) 253-0000|", texts(activity.findViewById(R.id.detail_tab))
                + texts(activity.findViewById(R.id.detail_spinner)));
        // With two calls, the RecyclerView at this size lays out both rows.
        RecyclerView calls = (RecyclerView) activity.findViewById(R.id.record2);
        assertEquals(2, calls.getChildCount());
        assertEquals("45 s|2 min 5 s|", texts(calls.getChildAt(0).findViewById(R.id.detail_log_call_time))
                + texts(calls.getChildAt(1).findViewById(R.id.detail_log_call_time)));

        // A new call, announced as CallLogObserver does.
        call(session, mobile, NOW, 10, 1);
        // The "call" value makes the screen reload its history.
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "call").putExtra("contacts_id", 0));
        // The await returns only once the reloaded list has three rows. The 10 s call dated NOW is
        // then the newest and takes row 0.
        FirstRunRows.await(() -> calls.getChildCount() == 3);
        assertEquals("10 s|", texts(calls.getChildAt(0).findViewById(R.id.detail_log_call_time)));

        // Dragged down past the touch slop and let go, it slides away over the next frames and closes.
        long t = SystemClock.uptimeMillis();
        // Events are 10 ms apart and y grows by 60 px each time, from 300 to 480, for a 180 px
        // downward drag.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Each MotionEvent is dispatched at x 200, with the down time shared by all four events.
        for (int i = 0; i < actions.length; i++) activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 200, 300 + i * 60, 0));
        // The decor view is drawn onto this canvas once per step.
        Canvas frame = new Canvas(Bitmap.createBitmap(411, 891, Bitmap.Config.ARGB_8888));
        // Eight steps of 100 ms, 800 ms in all, advance the paused clock. Drawing after each step
        // lets the exit run frame by frame until the activity finishes.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(frame);
        }
        assertTrue(activity.isFinishing());
    }

    /** A note the contacts app cleared is cleared on the screen when the sync announces the update. */
    @Test
    public void noteClearedInTheContactsAppIsClearedOnTheScreen() {
        DaoSession session = FirstRunRows.start();
        // The memo starts non-empty so that clearing it is visible on the screen.
        ContactEntity kim = new ContactEntity(null, "7", null, "Kim Minsu", 1, null, 2, "met at work", null, null, null, 2, null, null);
        session.getLetsContactsDao().insert(kim);
        session.getLetsNumberDao().insert(new PhoneNumber(null, "+16502530000", kim.getId(), 2, 0));
        DetailActivity activity = open(kim);
        TextView memo = (TextView) activity.findViewById(R.id.detail_memo_text);
        assertEquals("met at work", memo.getText().toString());

        // An empty memo is saved through the entity's own update before the "update" broadcast.
        kim.setMemo("");
        kim.update();
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "update").putExtra("contacts_id", 0));
        // The await passes only once the displayed memo is empty.
        FirstRunRows.await(() -> memo.getText().length() == 0);
    }

    /** Rotated, the screen rebuilds both tabs and still takes an update and a new call. */
    @Test
    public void rotatedScreenShowsTheContactAndTakesBroadcasts() {
        DaoSession session = FirstRunRows.start();
        ContactEntity kim = new ContactEntity(null, "7", null, "Kim Minsu", 1, null, 2, null, null, null, null, 2, null, null);
        session.getLetsContactsDao().insert(kim);
        PhoneNumber mobile = new PhoneNumber(null, "+16502530000", kim.getId(), 2, 0);
        session.getLetsNumberDao().insert(mobile);
        // No SINGLE_TOP flag is set here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("RenvaNixId", kim.getId().intValue());
        // recreate() destroys the activity and builds a new one from the same intent, so the
        // assertions run against the rebuilt instance.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().recreate().get();
        FirstRunRows.await(() -> true);
        assertEquals("Mobile|+1 (650) 253-0000|", texts(activity.findViewById(R.id.recycler_number)));

        // The e-mail is added after recreation, so it appears only if the rebuilt screen still
        // takes the "update" broadcast.
        session.getLetsEmailDao().insert(new EmailAddress(null, kim.getId(), 2, "kim@example.com"));
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "update").putExtra("contacts_id", 0));
        FirstRunRows.await(() -> texts(activity.findViewById(R.id.recycler_email)).equals("Work|kim@example.com|"));
        call(session, mobile, NOW, 10, 1);
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "call").putExtra("contacts_id", 0));
        RecyclerView calls = (RecyclerView) activity.findViewById(R.id.record2);
        // This shows the rebuilt screen still takes the "call" broadcast and reloads its history.
        FirstRunRows.await(() -> calls.getChildCount() == 1);
    }

    /** A phonebook contact as the contacts app saves it: raw contact, name and number rows in one go. */
    private static void saveInContactsApp(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The raw contact row comes first, because both data rows refer to its id.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        // Each row holds the MIME type, then the column, then the value.
        String[][] rows = {{StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name}, {Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, raw);
            values.put(Data.MIMETYPE, row[0]);
            values.put(row[1], row[2]);
            resolver.insert(Data.CONTENT_URI, values);
        }
    }

    /** Runs the service the edit/add item started (it keeps the contacts observer), then waits for the name. */
    private static void awaitName(DetailActivity activity, String name, Runnable contactsAppSaves) {
        // The service start is taken from the queue of started services. Running it with start id
        // 1 creates the contacts observer before the provider is written, so the write is
        // observed.
        Robolectric.buildService(RenvaNixService.class, FirstRunRows.startedService(RenvaNixService.class)).create().startCommand(0, 1);
        contactsAppSaves.run();
        TextView shown = (TextView) activity.findViewById(R.id.detail_name);
        // Waits until the header shows the new name, within FirstRunRows' 10 s limit.
        FirstRunRows.await(() -> shown.getText().toString().equals(name));
    }

    /** The CallState hand-off as stored (the sync threads may still hold the row in memory). */
    private static int editState(DaoSession session) {
        // Raw SQL reads the stored value past the session cache. It assumes CALL_STATE has a row,
        // since moveToFirst's result is not checked.
        android.database.Cursor row = session.getDatabase().rawQuery("SELECT EDIT_STATE FROM CALL_STATE", null);
        row.moveToFirst();
        int state = row.getInt(0);
        row.close();
        return state;
    }

    /** Edit opens the contacts app on the provider contact; its save refreshes this screen. */
    @Test
    public void editInTheContactsAppRefreshesTheContact() {
        DaoSession session = FirstRunRows.start();
        saveInContactsApp("Lee Jisoo", "+16502532222");
        // The catch-up sync brings the phonebook contact in.
        ContactSyncManager.getInstance(RuntimeEnvironment.getApplication(), session).forceSync();
        ContactEntity lee = session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.eq("Lee Jisoo")).unique();

        DetailActivity activity = open(lee);
        activity.findViewById(R.id.menu_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The edit intent must target the provider's contact id, while the stored state holds the
        // local id.
        assertEquals(Intent.ACTION_EDIT + " content://contacts/people/" + lee.getContactId(), edit.getAction() + " " + edit.getData());
        assertEquals(lee.getId().intValue(), editState(session));

        awaitName(activity, "Lee Jisoo Park", () -> {
            ContentValues name = new ContentValues();
            name.put(StructuredName.DISPLAY_NAME, "Lee Jisoo Park");
            // The update matches every StructuredName row, which here is only Lee's.
            RuntimeEnvironment.getApplication().getContentResolver().update(Data.CONTENT_URI, name,
                    Data.MIMETYPE + " = ?", new String[]{StructuredName.CONTENT_ITEM_TYPE});
        });
        // Once the saved name is shown, the state must be back to 0.
        assertEquals(0, editState(session));
    }

    /** An add left without saving ends with the next sync; the sync after it brings an edit in. */
    @Test
    public void addLeftWithoutSavingLetsTheNextSyncsRunFully() {
        DaoSession session = FirstRunRows.start();
        saveInContactsApp("Lee Jisoo", "+16502532222");
        ContactSyncManager sync = ContactSyncManager.getInstance(RuntimeEnvironment.getApplication(), session);
        sync.forceSync();
        // This contact has only a number, standing for an unknown caller.
        ContactEntity unknown = new ContactEntity(null, null, null, "+16502533333", null, null, 1, null, null, null, null, 0, null, null);
        session.getLetsContactsDao().insert(unknown);
        session.getLetsNumberDao().insert(new PhoneNumber(null, "+16502533333", unknown.getId(), 2, 0));

        DetailActivity activity = open(unknown);
        activity.findViewById(R.id.menu_add).performClick();
        // The screen is left without any contact being saved in the contacts app.
        activity.finish();
        sync.forceSync();
        // The sync that follows the abandoned add must reset the state to 0.
        assertEquals(0, editState(session));

        ContentValues name = new ContentValues();
        name.put(StructuredName.DISPLAY_NAME, "Lee Jisoo Park");
        RuntimeEnvironment.getApplication().getContentResolver().update(Data.CONTENT_URI, name,
                Data.MIMETYPE + " = ?", new String[]{StructuredName.CONTENT_ITEM_TYPE});
        // This later sync must still bring the rename in, which the name query checks after the
        // cache is cleared.
        sync.forceSync();
        session.clear();
        assertNotNull(session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.eq("Lee Jisoo Park")).unique());
    }

    /** A number-only contact is added in the contacts app; the screen switches to the new contact. */
    @Test
    public void addInTheContactsAppSwitchesToTheNewContact() {
        DaoSession session = FirstRunRows.start();
        ContactEntity unknown = new ContactEntity(null, null, null, "+16502533333", null, null, 1, null, null, null, null, 0, null, null);
        session.getLetsContactsDao().insert(unknown);
        PhoneNumber number = new PhoneNumber(null, "+16502533333", unknown.getId(), 2, 0);
        session.getLetsNumberDao().insert(number);
        call(session, number, NOW, 30, 1);

        DetailActivity activity = open(unknown);
        activity.findViewById(R.id.menu_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        // The insert intent carries the number in the Insert.PHONE extra.
        assertEquals(Intent.ACTION_INSERT + " +16502533333", add.getAction() + " " + add.getStringExtra(Intents.Insert.PHONE));
        // Pressing add stores -1, unlike edit, which stores the contact's local id.
        assertEquals(-1, editState(session));

        // Each of the three rows notifies the observer; every sync that sees the state -1 adds
        // (or finds) the newest contact and broadcasts, and the screen resets the state to 0.
        awaitName(activity, "Choi Yuna", () -> saveInContactsApp("Choi Yuna", "+16502533333"));
        FirstRunRows.await(() -> editState(session) == 0);
        // The new contact took over the number and its call; the number-only one is gone.
        ContactEntity choi = session.getLetsContactsDao().queryBuilder().where(LetsContactsDao.Properties.Name.eq("Choi Yuna")).unique();
        // The call logged against the number-only contact now belongs to the new contact.
        assertEquals(1, choi.getCallLogs().size());
        assertEquals(null, session.getLetsContactsDao().load(unknown.getId()));
        // Rotated, the screen opens the new contact, not the number-only one that is gone.
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
