/*
 * Checks the three touch targets of a main-list card under Robolectric: the info area, the dial
 * button and the photo. Intents are read from the activity's shadow in the order they were
 * started, and the grade written by the photo tap is read straight from SQL.
 */
package co.renvanix.android.FragmentPackage;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import co.renvanix.android.DetailPackage.DetailActivity;
import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    /** A card opens the detail screen, dials the number of its last call, and its photo cycles the grade. */
    @Test
    public void cardOpensDetailDialsLastNumberAndCyclesGrade() {
        DaoSession session = FirstRunRows.start();
        ContactEntity alice = MainScreen.contact(session, "1", "Alice", 3);
        PhoneNumber home = MainScreen.number(session, alice, "0211112222");
        PhoneNumber mobile = MainScreen.number(session, alice, "01011112222");
        MainScreen.call(session, home, 1, 2);
        MainScreen.call(session, mobile, 2, 9);
        MainActivity activity = MainScreen.open(1, 1, 2);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_recycler_view);
        // One contact gives one card once the list has bound, which is why a single child is
        // awaited.
        MainScreen.waitFor(() -> list.getChildCount() == 1);
        RecyclerViewAdapter.ListItemViewHolder card =
                (RecyclerViewAdapter.ListItemViewHolder) list.getChildViewHolder(list.getChildAt(0));

        card.info_layout.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(alice.getId().intValue(), detail.getIntExtra("RenvaNixId", 0));

        // Alice has a call on each number. The assertion names home's number, so the card dials by
        // the call the fixture logged on home, not by the most recently added number.
        card.imgDial.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0211112222", call.getDataString());

        card.imageView3.performClick();
        // The raw query reads COLOR_INDEX from the LETS_CONTACTS table directly. This bypasses
        // greenDAO's cached entity and shows what the tap wrote; one tap must leave 0.
        Cursor row = session.getDatabase().rawQuery("SELECT COLOR_INDEX FROM LETS_CONTACTS WHERE _id = ?",
                new String[]{String.valueOf(alice.getId())});
        row.moveToFirst();
        assertEquals(0, row.getInt(0));
        row.close();
        // The tap must also have sent the bus broadcast with the refresh value, which is how the
        // other page redraws the same contact.
        assertNotNull(FirstRunRows.broadcast("android.renvanix.bro", "refresh"));
    }
}
