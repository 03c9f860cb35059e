/*
 * Checks that changes to the device's contacts and call log providers reach the app's own database
 * through the observers its services register, and that the app answers with broadcasts. Each test
 * sends the system broadcast that starts a service, then builds that service from the recorded
 * start intent, because Robolectric only records service starts; it then writes through the
 * ContentResolver and waits for the matching broadcast or row.
 */
package co.renvanix.android.observer;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.ServicePackage.RenvaNixLogService;
import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.LetsContactsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static co.renvanix.android.FirstRunRows.await;
import static co.renvanix.android.FirstRunRows.broadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The device providers change, the observers the services keep bring it in. */
@RunWith(RobolectricTestRunner.class)
public class ObserversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void contactAddedOnTheDeviceReachesTheLocalContactsAndBroadcastsUpdate() {
        final DaoSession session = FirstRunRows.start();
        // The boot broadcast is what leads to RenvaNixService's start intent being recorded.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        Robolectric.buildService(RenvaNixService.class, FirstRunRows.startedService(RenvaNixService.class))
                .create().startCommand(0, 1);

        // An empty raw contact; the name and phone follow as data rows tied to its id.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        insertData(raw, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "Kim Minsu");
        insertData(raw, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "01012345678");

        // The update broadcast marks the end of the import, so the local contact can be read only
        // after it.
        await(() -> broadcast("android.renvanix.bro", "update") != null);
        ContactEntity contact = session.getLetsContactsDao().queryBuilder()
                .where(LetsContactsDao.Properties.Name.eq("Kim Minsu")).unique();
        assertEquals("01012345678", contact.getNumbers().get(0).getNumber());
        assertEquals(true, broadcast("android.renvanix.bro", "update").getBooleanExtra("update_flag", false));
    }

    @Test
    public void newCallIsImportedIntoTheLocalCallLogAndBroadcastAsCall() {
        final DaoSession session = startLogService();
        // The call's date is 1000 ms after the epoch; the later missed call uses 2000 so the two
        // differ.
        insertCall("01098765432", CallLog.Calls.INCOMING_TYPE, 1000);

        await(() -> broadcast("android.renvanix.bro", "call") != null);
        CallLogEntry entry = session.getRenvaNixLogDao().queryBuilder().unique();
        assertEquals("01098765432", entry.getNumber());
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) entry.getType());
        // A number with no contact gets a local contact named by the number itself.
        assertEquals("01098765432", session.getLetsContactsDao().load(entry.getContactId()).getName());
    }

    @Test
    public void missedCallsRaiseTheLauncherBadgeOnlyWhileTheAppIsClosed() {
        final DaoSession session = startLogService();
        insertCall("01011112222", CallLog.Calls.MISSED_TYPE, 1000);
        await(() -> broadcast("android.intent.action.BADGE_COUNT_UPDATE", null) != null);
        // One missed call while the app is closed gives a badge count of 1.
        assertEquals(1, broadcast("android.intent.action.BADGE_COUNT_UPDATE", null).getIntExtra("badge_count", -1));

        // MainActivity marks itself open with setNotified(true): no count, no badge.
        RenvaNixApplication.getInstance().setNotified(true);
        insertCall("01011112222", CallLog.Calls.MISSED_TYPE, 2000);
        // This step sends no badge, so the wait is on the second call row instead, and the stored
        // count must still be 1.
        await(() -> session.getRenvaNixLogDao().count() == 2);
        assertEquals(1, session.getCallCountEntityDao().queryBuilder().unique().getCount());
    }

    /** A phone-state broadcast starts RenvaNixLogService, which registers the call log observer. */
    private DaoSession startLogService() {
        DaoSession session = FirstRunRows.start();
        // The idle phone state is what leads to RenvaNixLogService's start intent being recorded.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        await(() -> true);
        Intent started = FirstRunRows.startedService(RenvaNixLogService.class);
        assertNotNull(started);
        Robolectric.buildService(RenvaNixLogService.class, started).create().startCommand(0, 1);
        return session;
    }

    private void insertData(long raw, String mimetype, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, raw);
        values.put(Data.MIMETYPE, mimetype);
        values.put(column, value);
        resolver.insert(Data.CONTENT_URI, values);
    }

    /**
     * Every call is 30 seconds long; only number, type and date vary between tests.
     */
    private void insertCall(String number, int type, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, 30);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }
}
