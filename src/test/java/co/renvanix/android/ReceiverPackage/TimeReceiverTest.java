/*
 * Robolectric tests of TimeReceiver, which the weekly reminder alarms target. Both tests edit the
 * AppSettings row first, then send the receiver an intent whose day extra is a Calendar
 * DAY_OF_WEEK. The first checks which contacts of the set grade get a notification with a call
 * action; the second checks that switching reminders off in MainActivity's drawer posts nothing.
 */
package co.renvanix.android.ReceiverPackage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.AppSettings;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeReceiverTest {

    /** The reminder alarm posts one notification per contact of the grade not called for the days set. */
    @Test
    public void reminderNotifiesNeglectedContactsOfTheGrade() {
        DaoSession session = FirstRunRows.start();
        AppSettings settings = session.getAppSettingsDao().queryBuilder().unique();
        settings.setCycle(2);
        settings.setRatingDays(7);
        // 12:59 lets the alarm's time check pass at any time of day (it compares the 0-11 hour).
        settings.setHour(12);
        settings.setMinute(59);
        session.getAppSettingsDao().update(settings);
        // All are grade 2 except Dan: Alice was last called 10 days ago (calls stored 30 then 10),
        // past the 7 days; Bob 3 days ago, within them; Cara never; Dan is grade 1 and is never
        // counted.
        MainScreen.contact(session, "1", "Alice", "01011112222", 2, 2, 30, 10);
        MainScreen.contact(session, "2", "Bob", "01033334444", 2, 2, 3);
        MainScreen.contact(session, "3", "Cara", "01055556666", 2, 2);
        MainScreen.contact(session, "4", "Dan", "01077778888", 1, 2, 30);

        Application app = RenvaNixApplication.getInstance();
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // today % 7 + 1 is tomorrow's DAY_OF_WEEK, with Saturday (7) wrapping to Sunday (1), and
        // an alarm for another day must post nothing.
        app.sendBroadcast(new Intent(app, TimeReceiver.class).putExtra("day", today % 7 + 1));
        FirstRunRows.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());
        app.sendBroadcast(new Intent(app, TimeReceiver.class).putExtra("day", today));
        FirstRunRows.await(() -> true);

        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // The first action's saved intent is the CALL intent for the contact's number.
            Intent call = shadowOf(n.actions[0].actionIntent).getSavedIntent();
            shown.add(n.extras.getString(Notification.EXTRA_TEXT) + " " + call.getAction() + " " + call.getData());
        }
        // Sorted because the order in which the notifications were posted is not checked.
        Collections.sort(shown);
        // Alice's text counts days from her latest call, 10, not from her first; Bob and Dan post
        // nothing.
        assertEquals("[Alice: you have not called for 10 days. android.intent.action.CALL tel:01011112222,"
                + " Cara: you have never called. android.intent.action.CALL tel:01055556666]", shown.toString());
    }

    /** With reminders switched off in the drawer, the alarm posts nothing. */
    @Test
    public void remindersSwitchedOffInTheDrawerPostNothing() {
        DaoSession session = FirstRunRows.start();
        AppSettings settings = session.getAppSettingsDao().queryBuilder().unique();
        settings.setHour(12);
        settings.setMinute(59);
        session.getAppSettingsDao().update(settings);
        // The grade equals the cycle and the only call is 30 days old, so only the drawer switch
        // should keep this reminder from posting.
        MainScreen.contact(session, "1", "Alice", "01011112222", settings.getCycle(), 2, 30);
        // Waits until Alice fills one row in each of the three lists, then clicks the switch that
        // is the action view of menu index 2, turning reminders off.
        MainActivity main = MainScreen.open(1, 1, 1);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().getItem(2).getActionView().performClick();

        Application app = RenvaNixApplication.getInstance();
        app.sendBroadcast(new Intent(app, TimeReceiver.class).putExtra("day", Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
        FirstRunRows.await(() -> true);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).size());
    }
}
