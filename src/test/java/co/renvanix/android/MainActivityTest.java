/*
 * Exercises MainActivity's main screen under Robolectric: sorting by the menu label, list
 * refreshes driven by broadcasts on the "android.renvanix.bro" action, the order in which back
 * leaves each mode, and the dialpad sheet. Data is written through the session before or after the
 * screen opens. Because the lists rebind asynchronously, the tests poll with waitFor instead of
 * asserting at once. The helpers find a contact's photo view, advance the drawer's slide, send a
 * back key, press dialpad keys with real touch events, and open the dialpad once the grid has
 * bound all twelve keys.
 */
package co.renvanix.android;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import co.renvanix.android.ServicePackage.RenvaNixService;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static co.renvanix.android.MainScreen.click;
import static co.renvanix.android.MainScreen.firstName;
import static co.renvanix.android.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The photo circle of a contact card (the only child of its card_layout). */
    private static View photo(MainActivity activity, int listId, String name) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return ((ViewGroup) MainScreen.row(list, R.id.item_name, name).findViewById(R.id.card_layout)).getChildAt(0);
    }

    private static boolean settled(DrawerLayout drawer) {
        // computeScroll advances the drawer's settling slide by one step. Returning true lets the
        // call sit at the front of a waitFor condition, so each poll moves the slide on.
        drawer.computeScroll();
        return true;
    }

    private static boolean back(MainActivity activity) {
        // Only a key-down event is sent; dispatchKeyEvent's result reports whether something
        // handled it.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void press(GridView keys, int index) {
        View key = keys.getChildAt(index);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at (1, 1), inside the key's bounds, go through touch dispatch
        // rather than performClick, so whatever the key does on touch runs as it would on a
        // device.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static GridView openDialpad(MainActivity activity) {
        click(activity.findViewById(R.id.fab));
        final GridView keys = (GridView) activity.findViewById(R.id.gridView);
        // The grid's adapter binds the keys after the sheet opens, so the twelve children are
        // polled for before any key is pressed.
        waitFor(() -> keys.getChildCount() == 12);
        return keys;
    }

    /** The sort label flips pages 0 and 1 between recency/name and grade. */
    @Test
    public void sortLabelReordersByGrade() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        MainScreen.contact(session, "2", "Bob", "01033334444", 3, 2, 5);
        final MainActivity activity = MainScreen.open(2, 2, 2);
        // Alice leads in the default order. The label switches to grade order, where Bob leads,
        // and a second tap switches back.
        waitFor(() -> "Alice".equals(firstName(activity, R.id.main_recycler_view)));

        activity.findViewById(R.id.menu_label).performClick();
        waitFor(() -> "Bob".equals(firstName(activity, R.id.main_recycler_view)));
        activity.findViewById(R.id.menu_label).performClick();
        waitFor(() -> "Alice".equals(firstName(activity, R.id.main_recycler_view)));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> RenvaNixApplication.getInstance().getCurrentPage() == 1
                && "Alice".equals(firstName(activity, R.id.contacts_recycler_view)));
        activity.findViewById(R.id.menu_label).performClick();
        waitFor(() -> "Bob".equals(firstName(activity, R.id.contacts_recycler_view)));
        // Back on page 0 the label shows that page's own order again.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Page 0's label was tapped twice and page 1's once, so the tag read after returning must
        // be page 0's rather than the one just set on page 1.
        waitFor(() -> Integer.valueOf(1).equals(activity.findViewById(R.id.menu_label).getTag()));
    }

    /** The bus values call, update and refresh bring the lists up to date. */
    @Test
    public void busBroadcastsRefreshTheLists() {
        final DaoSession session = FirstRunRows.start();
        ContactEntity alice = MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        ContactEntity bob = MainScreen.contact(session, "2", "Bob", "01033334444", 3, 2, 5);
        // A later launch stores how many calls are already shown (WelcomeActivity).
        RenvaNixApplication.getInstance().setCallLogCount(session.getRenvaNixLogDao().count());
        final MainActivity activity = MainScreen.open(2, 2, 2);
        final RecyclerView calls = (RecyclerView) activity.findViewById(R.id.call_log_recycler_view);
        Application app = RuntimeEnvironment.getApplication();

        // The new call row is written before the broadcast, so the refresh that the broadcast
        // triggers finds it.
        MainScreen.call(session, bob.getNumbers().get(0), 1, 0);
        app.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "call"));
        // Both lists rebind from the one broadcast, so the main list's order and the call list's
        // row count are polled together.
        waitFor(() -> "Bob".equals(firstName(activity, R.id.main_recycler_view)) && calls.getChildCount() == 3);

        MainScreen.call(session, alice.getNumbers().get(0), 1, 0);
        // The update value with update_flag true must also reorder the call list, putting Alice's
        // new call in its first row.
        app.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "update").putExtra("update_flag", true));
        waitFor(() -> "Alice".equals(firstName(activity, R.id.main_recycler_view))
                && ((TextView) calls.getChildAt(0).findViewById(R.id.call_item_name)).getText().toString().equals("Alice"));

        // A grade tap on page 0 sends refresh, which redraws page 1's card of the same contact.
        photo(activity, R.id.main_recycler_view, "Alice").performClick();
        // Page 1's photo tag reaching 2 shows that the refresh reached the other page's copy of
        // the card.
        waitFor(() -> Integer.valueOf(2).equals(photo(activity, R.id.contacts_recycler_view, "Alice").getTag()));
    }

    /** A first call from a contact whose card was shown without calls moves it to the top. */
    @Test
    public void firstCallFromAContactWithoutCallsMovesItToTheTop() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        ContactEntity bob = MainScreen.contact(session, "2", "Bob", "01033334444", 3, 2);
        RenvaNixApplication.getInstance().setCallLogCount(session.getRenvaNixLogDao().count());
        final MainActivity activity = MainScreen.open(2, 2, 1);

        MainScreen.call(session, bob.getNumbers().get(0), 1, 0);
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "call"));
        // Bob reaching the top after the call broadcast shows that a contact with no earlier calls
        // is still moved up.
        waitFor(() -> "Bob".equals(firstName(activity, R.id.main_recycler_view)));
    }

    /** A list reloaded after it gained a contact (a sync's add, a first-time caller) shows them all. */
    @Test
    public void reloadedListsKeepTheContactsTheyGain() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        RenvaNixApplication.getInstance().setCallLogCount(session.getRenvaNixLogDao().count());
        MainActivity activity = MainScreen.open(1, 1, 1);
        RenvaNixApplication app = RenvaNixApplication.getInstance();

        MainScreen.contact(session, "2", "Bob", "01033334444", 0, 2);
        // After the update broadcast, the main adapter and the second adapter must both count the
        // added contact, not just one of them.
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "update").putExtra("update_flag", true));
        waitFor(() -> app.getRecyclerAdapter().getItemCount() == 2 && app.getSecondAdapter().getItemCount() == 2);

        // A null id, with the number used as the name, writes a local contact that has no
        // phonebook entry, the first-time caller case; the call broadcast must add it to the main
        // list.
        MainScreen.contact(session, null, "01099998888", "01099998888", 0, 1, 0);
        activity.sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "call"));
        waitFor(() -> app.getRecyclerAdapter().getItemCount() == 3);
    }

    /** Back closes the drawer, then the search, then the selection, then the dialpad, then finishes. */
    @Test
    public void backStepsOutOfEachModeInTurn() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        final MainActivity activity = MainScreen.open(1, 1, 1);
        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        final View nav = activity.findViewById(R.id.navigation_view);
        final View bar = activity.findViewById(R.id.bottom_navigation);
        final View pad = activity.findViewById(R.id.bottom_sheet);
        final SearchView search = (SearchView) activity.findViewById(R.id.search);

        // The modes are entered in the order dialpad, selection, search, drawer, and back must
        // leave them in the reverse order.
        openDialpad(activity);
        MainScreen.card(activity, R.id.main_recycler_view, "Alice").performLongClick();
        search.setIconified(false);
        drawer.openDrawer(nav);
        // The host settles the drawer's slide while drawing frames; computeScroll stands in for that.
        waitFor(() -> settled(drawer) && drawer.isDrawerOpen(nav) && bar.getVisibility() == View.VISIBLE);

        // The drawer closes by sliding, so after back its close is polled while computeScroll
        // advances it; the search must still be open.
        assertTrue(back(activity));
        waitFor(() -> settled(drawer) && !drawer.isDrawerOpen(nav));
        assertFalse(search.isIconified());
        assertTrue(back(activity));
        assertTrue(search.isIconified());
        // The third back clears the selection: the bottom bar hides and the stored ids empty,
        // while the dialpad sheet stays up.
        assertTrue(back(activity));
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(RenvaNixApplication.getInstance().getSelectedCallIds().isEmpty());
        assertEquals(View.VISIBLE, pad.getVisibility());
        // With only the dialpad left, back hides it and still reports handled, so the activity
        // keeps running.
        assertTrue(back(activity));
        assertEquals(View.GONE, pad.getVisibility());
        assertFalse(activity.isFinishing());
        // Nothing is open now, so this back finishes the activity; its return value is not
        // checked.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** The fab opens the dialpad, keys type, delete drops a digit, the fab calls; the sub-fab clears, then closes. */
    @Test
    public void dialpadCallsTheTypedNumber() {
        FirstRunRows.start();
        MainActivity activity = MainScreen.open(0, 0, 0);
        GridView keys = openDialpad(activity);
        TextView number = (TextView) activity.findViewById(R.id.number_text);
        // Grid indices map to digits as 10 to 0, 0 to 1 and 1 to 2, so pressing 10, 0, 10, 0, 1
        // types 01012.
        for (int key : new int[]{10, 0, 10, 0, 1}) press(keys, key);
        assertEquals("01012", number.getText().toString());
        // Delete removes the last digit, so 01012 becomes 0101.
        click(activity.findViewById(R.id.del_Button));
        assertEquals("0101", number.getText().toString());

        // With a number typed, the fab dials it through ACTION_CALL with a tel: URI.
        click(activity.findViewById(R.id.fab));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0101", call.getDataString());

        // A long press on delete clears the whole number.
        activity.findViewById(R.id.del_Button).performLongClick();
        assertEquals("", number.getText().toString());
        press(keys, 4);
        // The sub-fab clears a number that is not empty; pressed again on an empty number, it
        // closes the sheet.
        click(activity.findViewById(R.id.sub_fab));
        assertEquals("", number.getText().toString());
        click(activity.findViewById(R.id.sub_fab));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_sheet).getVisibility());
    }

    /** A key view the grid hands back for another position shows that position's digit. */
    @Test
    public void recycledDialpadKeyShowsItsNewDigit() {
        FirstRunRows.start();
        GridView keys = openDialpad(MainScreen.open(0, 0, 0));
        // The view made for position 0 is passed back as the convertView for position 1, as the
        // grid does when recycling, and must be rebound to show 2.
        View key = keys.getAdapter().getView(1, keys.getAdapter().getView(0, null, keys), keys);
        assertEquals("2", ((TextView) key.findViewById(R.id.number_button)).getText().toString());
    }

    /** The dialpad's add key and the toolbar's person item open the contacts editor. */
    @Test
    public void addKeysOpenTheContactsEditor() {
        FirstRunRows.start();
        MainActivity activity = MainScreen.open(0, 0, 0);
        GridView keys = openDialpad(activity);
        press(keys, 0);
        press(keys, 1);
        // Keys 0 and 1 typed 12, which the add key passes as the phone extra of an insert into
        // contacts.
        click(activity.findViewById(R.id.add_Button));
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("12", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        while (FirstRunRows.startedService(RenvaNixService.class) != null) ;
        // The loop above drains every start recorded so far, since it can end only if each
        // startedService call takes one. The person item's start is then the only one left,
        // carrying main set to service.
        activity.findViewById(R.id.action_person).performClick();
        insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("service", FirstRunRows.startedService(RenvaNixService.class).getStringExtra("main"));
    }
}
