/*
 * Drives the call-log list on MainActivity under Robolectric. Contact, number and call rows are
 * written through the session, the activity is opened, and the test polls until the RecyclerView
 * has bound its rows before reaching into one row's view holder. Clicks on the holder's views are
 * read back as the intents the activity started, through its shadow, and as the selection kept on
 * the application singleton. A second test counts the photo streams the content resolver hands out
 * against the ones closed.
 */
package co.renvanix.android.FragmentPackage;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.renvanix.android.DetailPackage.DetailActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallLogRecyclerAdapterTest {

    /** A call-log row opens its contact, dials that call's number, and a long press selects it. */
    @Test
    public void rowOpensDetailDialsItsNumberAndSelects() {
        DaoSession session = FirstRunRows.start();
        ContactEntity alice = MainScreen.contact(session, "1", "Alice", 2);
        CallLogEntry older = MainScreen.call(session, MainScreen.number(session, alice, "0211112222"), 1, 5);
        MainScreen.call(session, MainScreen.number(session, alice, "01011112222"), 3, 1);
        MainActivity activity = MainScreen.open(1, 1, 2);
        final RecyclerView calls = (RecyclerView) activity.findViewById(R.id.call_log_recycler_view);
        // The list fills after the activity is open, so its rows are polled for rather than read
        // at once; with two calls logged, two children mean both rows are bound.
        MainScreen.waitFor(() -> calls.getChildCount() == 2);
        // Position 1 is checked below against older's number and id, so the test relies on the
        // list placing the other call above it.
        CallLogRecyclerAdapter.ListItemViewHolder row =
                (CallLogRecyclerAdapter.ListItemViewHolder) calls.getChildViewHolder(calls.getChildAt(1));

        row.call_info_layout.performClick();
        // getNextStartedActivity pops intents in the order they were started, so each assertion
        // reads the intent that its own click produced.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(alice.getId().intValue(), detail.getIntExtra("RenvaNixId", 0));

        row.call_item_imgDial.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0211112222", call.getDataString());

        // A long press enters selection mode. The bottom bar appears asynchronously, so it is
        // polled for before its third child, expected hidden, and the stored selection are
        // checked.
        row.call_info_layout.performLongClick();
        final ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_navigation);
        MainScreen.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
        // Selected calls are kept as ids in string form, so the one long-pressed row yields a
        // one-element list holding older's id.
        assertEquals(Collections.singletonList(String.valueOf(older.getId())),
                RenvaNixApplication.getInstance().getSelectedCallIds());
    }

    /** Each photo stream a row opens is closed again. */
    @Test
    public void rowsClosePhotoStreams() {
        DaoSession session = FirstRunRows.start();
        ContactEntity kim = MainScreen.contact(session, "1", "Kim", "01011112222", 1, 2, 1);
        kim.setPhotoId("7");
        kim.update();
        // A one-element array is used because the lambda and the anonymous stream below can
        // capture only effectively final locals, yet both must change the count.
        final int[] open = {0};
        // The registered URI ends in the same "7" written to the contact's photo id. Every stream
        // it supplies adds one when opened and takes one off in close.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7"), () -> {
                    open[0]++;
                    return new ByteArrayInputStream(new byte[0]) {
                        @Override
                        public void close() {
                            open[0]--;
                        }
                    };
                });
        MainScreen.open(1, 1, 1);
        // Zero after the screen is up means every stream opened while rows were bound was closed
        // again.
        assertEquals(0, open[0]);
    }
}
