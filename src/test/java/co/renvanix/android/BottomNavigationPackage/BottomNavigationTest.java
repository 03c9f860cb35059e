/*
 * Robolectric tests for the main screen's bottom selection bar. A long press starts a selection
 * and taps grow it, child 3 of the bar opens one SMS intent for the selected numbers, and child 1
 * clears the selection and hides the bar. Each test builds its rows on a fresh session from
 * FirstRunRows.start and opens MainActivity through MainScreen.open.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {

    /** A long press starts a selection, a tap adds to it; the bar texts the selected numbers and clears. */
    @Test
    public void selectionBarTextsTheSelectedAndClears() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 2, 1);
        MainScreen.contact(session, "2", "Bob", "01033334444", 2, 2);
        MainActivity activity = MainScreen.open(2, 2, 1);
        final ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_navigation);
        final RenvaNixApplication app = RenvaNixApplication.getInstance();

        MainScreen.card(activity, R.id.main_recycler_view, "Alice").performLongClick();
        // The bar changes after the click returns, so the test polls with waitFor rather than
        // asserting at once.
        MainScreen.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // On the contacts list the bar's child 2, the grade item, is shown.
        assertEquals(View.VISIBLE, bar.getChildAt(2).getVisibility());
        MainScreen.card(activity, R.id.main_recycler_view, "Bob").performClick();
        // A plain tap adds Bob only because a selection is already open.
        MainScreen.waitFor(() -> app.getSelectedCallIds().size() == 2);

        bar.getChildAt(3).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS URI is "sms:" followed by each number and a ';', here Alice's then Bob's.
        assertEquals("sms:01011112222;01033334444;", sms.getDataString());

        bar.getChildAt(1).performClick();
        MainScreen.waitFor(() -> bar.getVisibility() == View.GONE);
        // Clearing empties the application-wide set of selected ids as well as hiding the bar.
        assertTrue(app.getSelectedCallIds().isEmpty());
    }

    /** On page 2: calls are selected, the SMS goes once to each of their numbers, and clear ends it. */
    @Test
    public void callLogSelectionTextsEachNumberOnce() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, 3, 3, 1);
        MainScreen.contact(session, "2", "Bob", "01033334444", 2, 1, 2);
        MainActivity activity = MainScreen.open(2, 2, 3);
        final ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_navigation);
        final RenvaNixApplication app = RenvaNixApplication.getInstance();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The page change settles asynchronously, so the test waits for the application to report
        // page 2 before reading the call list.
        MainScreen.waitFor(() -> app.getCurrentPage() == 2);
        RecyclerView calls = (RecyclerView) activity.findViewById(R.id.call_log_recycler_view);

        // The first call row is long-pressed to start the selection and the next two are tapped to
        // join it.
        calls.getChildAt(0).findViewById(R.id.call_info_layout).performLongClick();
        calls.getChildAt(1).findViewById(R.id.call_info_layout).performClick();
        calls.getChildAt(2).findViewById(R.id.call_info_layout).performClick();
        MainScreen.waitFor(() -> app.getSelectedCallIds().size() == 3);
        // On the call page the grade item stays hidden.
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
        bar.getChildAt(3).performClick();
        // Three call rows are selected but only two numbers appear, so a number shared by several
        // selected calls is texted once.
        assertEquals("sms:01011112222;01033334444;", shadowOf(activity).getNextStartedActivity().getDataString());

        bar.getChildAt(1).performClick();
        MainScreen.waitFor(() -> bar.getVisibility() == View.GONE);
        assertTrue(app.getSelectedCallIds().isEmpty());
    }
}
