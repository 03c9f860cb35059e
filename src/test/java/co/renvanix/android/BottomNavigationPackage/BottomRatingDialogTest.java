/*
 * Robolectric tests of the bar's grade item. Child 2 opens a dialog whose rating bar is moved with
 * right-arrow key events, and its OK button writes the grade to every selected contact and updates
 * the cards. The first test reads the stored grades back from the database; the second checks the
 * card tag after a sync that changed nothing.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BottomRatingDialogTest {

    /** The bar's grade item: the rating dialog sets the chosen grade on every selected contact. */
    @Test
    public void ratingSetsTheGradeOfTheSelected() {
        DaoSession session = FirstRunRows.start();
        ContactEntity alice = MainScreen.contact(session, "1", "Alice", "01011112222", 0, 2, 1);
        ContactEntity bob = MainScreen.contact(session, "2", "Bob", "01033334444", 3, 2, 2);
        ContactEntity cara = MainScreen.contact(session, "3", "Cara", "01055556666", 1, 2, 3);
        MainActivity activity = MainScreen.open(3, 3, 3);
        final ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_navigation);

        MainScreen.card(activity, R.id.main_recycler_view, "Alice").performLongClick();
        MainScreen.card(activity, R.id.main_recycler_view, "Bob").performClick();
        // Only Alice and Bob are selected; Cara stays out to show that unselected contacts are
        // left alone.
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getSelectedCallIds().size() == 2);
        bar.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View stars = dialog.findViewById(R.id.rating_dialog_ratingbar);
        // Two right-key presses on the rating bar give grade 2, as the assertion below expects.
        for (int i = 0; i < 2; i++) {
            stars.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        dialog.findViewById(R.id.rating_dialog_ok).performClick();

        // clear empties the session's identity cache, so load reads the rows back from the
        // database instead of returning the objects already in memory.
        session.clear();
        // Alice and Bob both end at 2 whatever they held before, while the unselected Cara reads
        // 1.
        assertEquals("2 2 1", session.getLetsContactsDao().load(alice.getId()).getColorIndex() + " "
                + session.getLetsContactsDao().load(bob.getId()).getColorIndex() + " "
                + session.getLetsContactsDao().load(cara.getId()).getColorIndex());
        // The bar hides once the grade has been applied.
        MainScreen.waitFor(() -> bar.getVisibility() == View.GONE);
    }

    /** After a sync that changed nothing, grading from the bar still shows the new grade on the card. */
    @Test
    public void gradedCardShowsTheNewGradeAfterASyncThatChangedNothing() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Yuki", "01011112222", 2, 2, 1);
        MainActivity activity = MainScreen.open(1, 1, 1);
        // One sync runs first, with nothing changed on the device, so grading happens after a sync
        // that updated nothing.
        ContactSyncManager.getInstance(activity, session).forceSync();

        MainScreen.card(activity, R.id.main_recycler_view, "Yuki").performLongClick();
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getSelectedCallIds().size() == 1);
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A single right-key press gives grade 1.
        dialog.findViewById(R.id.rating_dialog_ratingbar).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        dialog.findViewById(R.id.rating_dialog_ok).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_recycler_view);
        // The first child of the card layout carries the shown grade as its tag;
        // Integer.valueOf(1).equals tolerates a null or old tag while the list is still
        // refreshing.
        MainScreen.waitFor(() -> Integer.valueOf(1).equals(((ViewGroup) MainScreen.row(list, R.id.item_name, "Yuki")
                .findViewById(R.id.card_layout)).getChildAt(0).getTag()));
    }
}
