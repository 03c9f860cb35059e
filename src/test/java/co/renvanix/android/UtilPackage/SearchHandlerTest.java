/*
 * Checks that text in the dialpad's number field filters the visible list of the current page by
 * name, Hangul initials or digits, and that clearing it restores the full list. Each search sets
 * the text, then polls with MainScreen.waitFor until the RecyclerView's visible rows read exactly
 * the expected names in order.
 */
package co.renvanix.android.UtilPackage;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Typing into the dialpad's number text filters the current page's contacts. */
@RunWith(RobolectricTestRunner.class)
public class SearchHandlerTest {

    /**
     * Only rows laid out as children are read, so the expected lists hold only as long as they fit
     * on screen.
     */
    private static List<String> names(MainActivity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    private static void search(final MainActivity activity, String text, int listId, String... expected) {
        ((TextView) activity.findViewById(R.id.number_text)).setText(text);
        // Equality is exact and ordered, so an extra or reordered row keeps the wait going until
        // waitFor gives up.
        MainScreen.waitFor(() -> names(activity, listId).equals(Arrays.asList(expected)));
    }

    @Test
    public void searchesByNameInitialsAndDigits() {
        DaoSession session = FirstRunRows.start();
        ContactEntity kim = MainScreen.contact(session, "1", "\uAE40\uCCA0\uC218", "01012345678", 1, 2, 1);
        // The search key holds the name's initial consonants, which the initials search below
        // matches against.
        kim.setSearchKey(new TextFormatter().toHangulJamo(kim.getName()));
        kim.update();
        MainScreen.contact(session, "2", "Bob", "01099998888", 2, 2, 2);
        MainScreen.contact(session, null, "0215550000", "0215550000", 0, 3, 3);
        final MainActivity activity = MainScreen.open(3, 2, 3);

        search(activity, "\u314A\u3145", R.id.main_recycler_view, kim.getName()); // initials of 철수
        // Digits match against numbers: only Bob's 01099998888 contains 9999.
        search(activity, "9999", R.id.main_recycler_view, "Bob");
        search(activity, "Bo", R.id.main_recycler_view, "Bob");
        // The number-only caller is found by its number, 0215550000.
        search(activity, "555", R.id.main_recycler_view, "0215550000");
        // Non-empty search text leaves the application in searching mode.
        assertTrue(RenvaNixApplication.isSearching());
        // Empty text brings back every contact in the page's original order.
        search(activity, "", R.id.main_recycler_view, kim.getName(), "Bob", "0215550000");

        // On the contacts page only phonebook contacts are found.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        MainScreen.waitFor(() -> RenvaNixApplication.getInstance().getCurrentPage() == 1);
        // Both 01012345678 and 0215550000 contain a 5, but the number-only caller is not a
        // phonebook contact, so only Kim is left.
        search(activity, "5", R.id.contacts_recycler_view, kim.getName());
    }
}
