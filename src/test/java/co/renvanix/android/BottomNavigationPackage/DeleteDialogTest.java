/*
 * Robolectric tests of the bar's delete item, child 4, on each of the three pages, checking the
 * device contacts and call log as well as the app's greenDAO rows after the delete. deviceContact
 * seeds one device contact with one call, deleteFromPage drives the selection and confirm dialog
 * for pages 0 and 1, and names reads one provider column back as a single string. Every count
 * asserted comes only from the rows the test itself creates.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {
    /**
     * Set by each test before deviceContact or names use it; it is the application's resolver, so
     * the app and the test see the same providers.
     */
    private ContentResolver resolver;

    /** A device contact with a name, a number and one call in the device's call log; gives its contact id. */
    private String deviceContact(String name, String number) {
        // parseId reads the new raw contact's id from the URI that insert returns, and the name
        // and phone rows hang off it.
        long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues row = new ContentValues();
        row.put(Data.RAW_CONTACT_ID, raw);
        row.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        row.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, row);
        // The same ContentValues is reused: RAW_CONTACT_ID stays, MIMETYPE is replaced, and
        // Phone.NUMBER writes the same data column the display name used, so this row carries the
        // number.
        row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Phone.NUMBER, number);
        resolver.insert(Data.CONTENT_URI, row);
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.CACHED_NAME, name);
        // The device log gets a call under this contact's name, which a page 0 delete is expected
        // to remove.
        call.put(CallLog.Calls.DATE, System.currentTimeMillis() - MainScreen.DAY);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        resolver.insert(CallLog.Calls.CONTENT_URI, call);
        // Returns the aggregate CONTACT_ID of the new raw contact, which the tests pass to
        // MainScreen.contact as the device id.
        Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID}, RawContacts._ID + " = ?", new String[]{String.valueOf(raw)}, null);
        c.moveToFirst();
        String id = c.getString(0);
        c.close();
        return id;
    }

    /**
     * Joins the first column of every row with single spaces and closes the cursor; an empty
     * cursor gives an empty string.
     */
    private String names(Cursor c) {
        StringBuilder names = new StringBuilder();
        while (c.moveToNext()) names.append(c.getString(0)).append(' ');
        c.close();
        return names.toString().trim();
    }

    /**
     * Opens the main screen, moves to page, long-presses the named card on that page's list, opens
     * the delete dialog from child 4, checks its page-specific title and first item, and confirms.
     */
    private MainActivity deleteFromPage(int page, String name) {
        MainActivity activity = MainScreen.open(2, 2, 2);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page);
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getCurrentPage() == page);
        MainScreen.card(activity, page == 0 ? R.id.main_recycler_view : R.id.contacts_recycler_view, name).performLongClick();
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getSelectedCallIds().size() == 1);
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Page 0 titles the dialog with delete_LetsContact and other pages with delete_contact.
        assertEquals(activity.getString(page == 0 ? R.string.delete_LetsContact : R.string.delete_contact),
                ((TextView) dialog.findViewById(R.id.delete_title)).getText().toString());
        assertEquals(name, ((DeleteItem) ((ListView) dialog.findViewById(R.id.delete_list)).getAdapter().getItem(0)).getText());
        dialog.findViewById(R.id.delete_dialog_ok).performClick();
        return activity;
    }

    /** Page 0: the selected contact goes from the device, its calls from the device log, and all its rows. */
    @Test
    public void recentPageDeletesContactWithItsCalls() {
        final DaoSession session = FirstRunRows.start();
        resolver = RenvaNixApplication.getInstance().getContentResolver();
        ContactEntity alice = MainScreen.contact(session, deviceContact("Alice", "01011112222"), "Alice", "01011112222", 1, 2, 1);
        MainScreen.contact(session, deviceContact("Bob", "01033334444"), "Bob", "01033334444", 1, 2, 2);

        final MainActivity activity = deleteFromPage(0, "Alice");
        // Both lists refresh asynchronously; waiting until Bob is first and one call remains makes
        // sure the delete finished before the providers are read.
        MainScreen.waitFor(() -> "Bob".equals(MainScreen.firstName(activity, R.id.main_recycler_view))
                && RenvaNixApplication.getInstance().getCallLogAdapter().getItemCount() == 1);
        // Only Bob's raw contact and Bob's call survive on the device.
        assertEquals("Bob", names(resolver.query(RawContacts.CONTENT_URI, new String[]{"display_name"}, null, null, null)));
        assertEquals("Bob", names(resolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.CACHED_NAME}, null, null, null)));
        session.clear();
        // Locally Alice's contact is gone along with her number and call, leaving Bob's single
        // number and call.
        assertNull(session.getLetsContactsDao().load(alice.getId()));
        assertEquals(1, session.getLetsNumberDao().count());
        assertEquals(1, session.getRenvaNixLogDao().count());
    }

    /** Page 1: the device contact goes, and the number with calls stays as a number-only contact. */
    @Test
    public void contactsPageKeepsTheCallHistory() {
        final DaoSession session = FirstRunRows.start();
        resolver = RenvaNixApplication.getInstance().getContentResolver();
        ContactEntity alice = MainScreen.contact(session, deviceContact("Alice", "01011112222"), "Alice", "01011112222", 1, 2, 1);
        // Alice gets a second number, so she has two before the delete.
        MainScreen.number(session, alice, "0211112222");
        MainScreen.contact(session, deviceContact("Bob", "01033334444"), "Bob", "01033334444", 1, 2, 2);

        final MainActivity activity = deleteFromPage(1, "Alice");
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getSecondAdapter().getItemCount() == 1);
        assertEquals("Bob", names(resolver.query(RawContacts.CONTENT_URI, new String[]{"display_name"}, null, null, null)));
        session.clear();
        ContactEntity kept = session.getLetsContactsDao().load(alice.getId());
        // The kept row is named by its remaining number, has no device contact id, and holds one
        // of Alice's two numbers.
        assertEquals("01011112222 null 1", kept.getName() + " " + kept.getContactId() + " " + kept.getNumbers().size());
        // Both calls stay, Alice's and Bob's.
        assertEquals(2, session.getRenvaNixLogDao().count());
    }

    /** Page 2: the call goes from the device log and the app, and its number-only contact with it. */
    @Test
    public void callLogPageDeletesTheCallAndItsNumberOnlyContact() {
        final DaoSession session = FirstRunRows.start();
        resolver = RenvaNixApplication.getInstance().getContentResolver();
        MainScreen.contact(session, deviceContact("Alice", "01011112222"), "Alice", "01011112222", 1, 2, 1);
        // A null device id gives a contact known only by its number.
        ContactEntity unknown = MainScreen.contact(session, null, "0299990000", 0);
        CallLogEntry call = MainScreen.call(session, MainScreen.number(session, unknown, "0299990000"), 3, 2);
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, "0299990000");
        // The device log row copies the app call's number and date, so it is the device entry the
        // delete must remove along with the app call.
        row.put(CallLog.Calls.DATE, call.getDate());
        row.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        resolver.insert(CallLog.Calls.CONTENT_URI, row);
        MainActivity activity = MainScreen.open(2, 1, 2);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getCurrentPage() == 2);

        RecyclerView calls = (RecyclerView) activity.findViewById(R.id.call_log_recycler_view);
        MainScreen.row(calls, R.id.call_item_name, "02").findViewById(R.id.call_info_layout).performLongClick();
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getSelectedCallIds().size() == 1);
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_ok).performClick();

        // Waiting until one call remains shows the list reloaded before the device log is checked.
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getCallLogAdapter().getItemCount() == 1);
        assertEquals("Alice", names(resolver.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.CACHED_NAME}, null, null, null)));
        session.clear();
        assertNull(session.getLetsContactsDao().load(unknown.getId()));
        // Only Alice's number and call remain locally.
        assertEquals(1, session.getLetsNumberDao().count());
        assertEquals(1, session.getRenvaNixLogDao().count());
    }
}
