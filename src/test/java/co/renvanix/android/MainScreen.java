/*
 * Seeds a DaoSession with contact, number and call-log rows and drives MainActivity under
 * Robolectric for the UI tests. The long contact overload chains the single-row helpers in the
 * order their keys need: the contact is inserted first so its id can be copied into the
 * PhoneNumber, then the number so its ids reach each call row. open clears ButterKnife's debounce
 * flag, builds the activity and polls through waitFor, which advances the main looper between
 * checks. row, card and firstName look only at the rows a RecyclerView currently has as children.
 */
package co.renvanix.android;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.ContactEntity;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.PhoneNumber;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after a first run: FirstRunRows' database, contacts put into it the way the
 * importers store them, and MainActivity started and waited for until its three lists are filled.
 * Not a test.
 */
public final class MainScreen {
    /**
     * Milliseconds per day; being a long, it widens daysAgo * DAY in call, so 3 days ago gives now
     * minus 259200000 ms with no int overflow.
     */
    public static final long DAY = 86400000L;

    private MainScreen() {
    }

    /** A phonebook contact (contactId set) or a number-only one (contactId null), as the importers store them. */
    public static ContactEntity contact(DaoSession session, String contactId, String name, int grade) {
        ContactEntity contact = new ContactEntity();
        contact.setContactId(contactId);
        contact.setName(name);
        // Always 1 here; number() does not change it, so a contact given a second number still
        // counts 1.
        contact.setNumberCount(1);
        contact.setColorIndex(grade);
        // Inserted before returning so contact.getId() is filled in for number() to link to.
        session.getLetsContactsDao().insert(contact);
        return contact;
    }

    public static PhoneNumber number(DaoSession session, ContactEntity contact, String number) {
        PhoneNumber phone = new PhoneNumber();
        phone.setNumber(number);
        phone.setContactId(contact.getId());
        session.getLetsNumberDao().insert(phone);
        return phone;
    }

    /** A call of CallLog.Calls type on this number, daysAgo days ago; store them oldest first. */
    public static CallLogEntry call(DaoSession session, PhoneNumber phone, int type, int daysAgo) {
        CallLogEntry call = new CallLogEntry();
        // Both keys come from the number, so the call row points at the same contact as its number
        // without a lookup.
        call.setContactId(phone.getContactId());
        call.setNumberId(phone.getId());
        call.setNumber(phone.getNumber());
        call.setType(type);
        call.setDate(System.currentTimeMillis() - daysAgo * DAY);
        session.getRenvaNixLogDao().insert(call);
        return call;
    }

    /**
     * A contact with one number and one call of the given type per entry of daysAgo (oldest first,
     * as the importer stores them). contactId null makes a number-only contact named by its number.
     */
    public static ContactEntity contact(DaoSession session, String contactId, String name, String number,
                                        int grade, int callType, int... daysAgo) {
        ContactEntity contact = contact(session, contactId, name, grade);
        PhoneNumber phone = number(session, contact, number);
        // Calls are inserted in argument order, so daysAgo is listed largest first: 30, 10 stores
        // the 30-day call and then the 10-day one; with no days the contact gets no calls.
        for (int days : daysAgo) call(session, phone, callType, days);
        return contact;
    }

    /**
     * Starts MainActivity and waits until its three lists hold the given numbers of rows. First it
     * re-enables ButterKnife's static click debounce, which a click an earlier test left without
     * running the main looper keeps off (the host would re-enable it on its next frame).
     */
    public static MainActivity open(final int recent, final int contacts, final int calls) {
        try {
            // The static field is set by reflection with a null receiver; a missing field or
            // refused access fails the test as an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RenvaNixApplication app = RenvaNixApplication.getInstance();
        final View navHeader = ((android.support.design.widget.NavigationView)
                activity.findViewById(R.id.navigation_view)).getHeaderView(0);
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Each adapter is null-checked before its count and && stops at the first false,
                // so getItemCount is never called on a list not yet built; open(1, 1, 1) waits for
                // one row in each list and a visible sign-in button.
                return app.getViewModes() != null && app.getRecyclerAdapter() != null
                        && app.getSecondAdapter() != null && app.getCallLogAdapter() != null
                        && app.getRecyclerAdapter().getItemCount() == recent
                        && app.getSecondAdapter().getItemCount() == contacts
                        && app.getCallLogAdapter().getItemCount() == calls
                        && navHeader.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    /** Clicks and then runs the main looper, so ButterKnife's @OnClick takes the next click too. */
    public static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted to the main looper, which turns the debounce back
        // on for the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in 20 ms steps until done, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // The 10 s deadline is wall-clock time; with a 20 ms sleep per round that allows about 500
        // rounds at most.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Read after idling, so even a condition already true lets the main looper run pending
            // work once before returning.
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out");
            try {
                // The real sleep gives other threads time, since idleFor only advances the main
                // looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list row showing this text in the view with the given id. */
    public static View row(RecyclerView list, int textId, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is reported missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(textId);
            // Matches by prefix and the first child wins, so "Lee" would also pick a row labelled
            // "Leeds".
            if (label != null && label.getText().toString().startsWith(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The body of a contact card (the parent of its name view) on page 0 or 1. */
    public static View card(Activity activity, int listId, String name) {
        return (View) row((RecyclerView) activity.findViewById(listId), R.id.item_name, name)
                .findViewById(R.id.item_name).getParent();
    }

    public static String firstName(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Null for an empty list, else the name in the first child, which is the first row laid
        // out rather than necessarily data position 0.
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString();
    }
}
