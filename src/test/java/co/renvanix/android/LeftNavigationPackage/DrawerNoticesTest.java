/*
 * Opens MainActivity signed out and triggers drawer items by id through the navigation menu, as a
 * tap would, then reads the toasts they raise. The final toast count shows which items stayed
 * silent.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DrawerNoticesTest {

    /** Item 1 asks a signed-out user to sign in, item 2 is in preparation, item 8 does nothing. */
    @Test
    public void accountAndComingSoonItemsShowTheirNotices() {
        FirstRunRows.start();
        MainActivity activity = MainScreen.open(0, 0, 0);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();

        // performIdentifierAction with no flags runs the item's selection handler, just as a tap
        // on the drawer would.
        drawer.performIdentifierAction(R.id.drawer_item_1, 0);
        assertEquals(activity.getString(R.string.needLogin), ShadowToast.getTextOfLatestToast());
        drawer.performIdentifierAction(R.id.drawer_item_2, 0);
        assertEquals(activity.getString(R.string.prepare_service), ShadowToast.getTextOfLatestToast());
        drawer.performIdentifierAction(R.id.drawer_item_8, 0);
        // Signed in, as updateUi leaves it, item 1 does nothing either.
        RenvaNixApplication.getInstance().setSignedIn(true);
        drawer.performIdentifierAction(R.id.drawer_item_1, 0);
        // The two toasts come from items 1 and 2 while signed out; item 8, and item 1 once signed
        // in, add none.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
