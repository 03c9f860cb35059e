/*
 * Robolectric tests of RatingOptionActivity. The first test reaches the screen through
 * MainActivity's drawer, changes controls, leaves by back and then by the up arrow, and after each
 * exit checks the stored AppSettings row, the drawer's switch and AlarmManager's schedule. The
 * other two open the screen straight on FirstRunRows' data to check the day-count clamp and the
 * time pickers' carry. session.clear() comes before each read-back so the query loads the row the
 * screen saved rather than an entity the session already holds.
 */
package co.renvanix.android.RatingOptionPackage;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.ReceiverPackage.TimeReceiver;
import co.renvanix.android.db.AppSettings;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingOptionActivityTest {

    /** Drawer item 3 opens the screen; back saves the row and sets a weekly alarm per chosen day. */
    @Test
    public void backSavesTheSettingsAndSetsWeeklyAlarms() {
        DaoSession session = FirstRunRows.start();
        MainActivity main = MainScreen.open(0, 0, 0);
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_item_3, 0);
        // The started intent is kept and used to build the screen twice, the second time for the
        // switch-off step.
        Intent opened = shadowOf(main).getNextStartedActivity();
        RatingOptionActivity screen = Robolectric.buildActivity(RatingOptionActivity.class, opened).setup().get();

        // First-run defaults: on, 7 days, grade 3, 12:45 PM, Monday, Thursday and Saturday.
        screen.findViewById(R.id.option_rating_date_plus).performClick();
        screen.findViewById(R.id.cycle_button1).performClick();
        screen.findViewById(R.id.option_rating_thursday).performClick();
        screen.findViewById(R.id.option_rating_sunday).performClick();
        // The clicks above change the first-run defaults: plus takes 7 days to 10, the first grade
        // button picks grade 1, Thursday goes off and Sunday on.
        assertEquals("10", ((TextView) screen.findViewById(R.id.option_rating_date_editValue)).getText().toString());
        // Back is the exit that saves here, and the screen must be finishing afterwards.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());

        session.clear();
        AppSettings row = session.getAppSettingsDao().queryBuilder().unique();
        // Monday and Saturday keep their defaults while Thursday and Sunday flip; amPm 1 reads as
        // PM, so 12:45 PM is stored as hour 12, minute 45.
        assertEquals("on 10 days grade 1 PM 12:45 Mon true Thu false Sat true Sun true",
                (row.isEnabled() ? "on " : "off ") + row.getRatingDays() + " days grade " + row.getCycle()
                        + (row.getAmPm() == 1 ? " PM " : " AM ") + row.getHour() + ":" + row.getMinute()
                        + " Mon " + row.isMonday() + " Thu " + row.isThursday() + " Sat " + row.isSaturday()
                        + " Sun " + row.isSunday());
        // Menu index 2 is drawer item 3; its action view is a switch that should follow the saved
        // enabled flag.
        assertTrue(((CompoundButton) drawer.getMenu().getItem(2).getActionView()).isChecked());

        List<String> alarms = new ArrayList<>();
        // Taken once and read again after the second exit, when every alarm should be gone.
        ShadowAlarmManager shadow = shadowOf((AlarmManager) screen.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(TimeReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
            // Trigger times up to a minute in the past are allowed.
            assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() - 60000);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so each day extra is expected to
            // match its weekday: Sunday 1, Monday 2, Saturday 7; Thursday (5) is absent because it
            // was switched off, and 12:45 PM reads as hour 12.
            alarms.add("day " + intent.getIntExtra("day", 0) + " on " + at.get(Calendar.DAY_OF_WEEK)
                    + " at " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        }
        // Sorted because the order the alarms were scheduled in is not part of the check.
        java.util.Collections.sort(alarms);
        assertEquals(Arrays.asList("day 1 on 1 at 12:45", "day 2 on 2 at 12:45", "day 7 on 7 at 12:45"), alarms);

        // Switched off and left by the up arrow: every alarm goes and the drawer switch follows.
        screen = Robolectric.buildActivity(RatingOptionActivity.class, opened).setup().get();
        // This screen, built again from the same intent, starts from the row saved above; the
        // switch click turns reminders off.
        screen.findViewById(R.id.option_rating_switch).performClick();
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(0, shadow.getScheduledAlarms().size());
        assertFalse(((CompoundButton) drawer.getMenu().getItem(2).getActionView()).isChecked());
        session.clear();
        assertFalse(session.getAppSettingsDao().queryBuilder().unique().isEnabled());
    }

    /** A typed day count over 90 becomes 90 with the cursor after it. */
    @Test
    public void typedDaysOverTheMaximumBecome90() {
        FirstRunRows.start();
        RatingOptionActivity screen = Robolectric.buildActivity(RatingOptionActivity.class).setup().get();
        EditText days = (EditText) screen.findViewById(R.id.option_rating_date_editValue);
        days.setText("150");
        // 150 is clamped to 90 and the cursor sits at the end of the two-character text.
        assertEquals("90 cursor 2", days.getText() + " cursor " + days.getSelectionEnd());
    }

    /** A minute turned past 59 at 11:59 AM carries to 12:00 PM, and back again to 11:59 AM. */
    @Test
    public void minuteCarryAcrossNoonFlipsAmPm() {
        DaoSession session = FirstRunRows.start();
        AppSettings row = session.getAppSettingsDao().queryBuilder().unique();
        // Set to 11:59 AM before the screen opens, so the pickers start there.
        row.setAmPm(0);
        row.setHour(11);
        row.setMinute(59);
        session.getAppSettingsDao().update(row);
        RatingOptionActivity screen = Robolectric.buildActivity(RatingOptionActivity.class).setup().get();
        NumberPicker amPm = (NumberPicker) screen.findViewById(R.id.item_am_pm);
        NumberPicker hour = (NumberPicker) screen.findViewById(R.id.item_hour);
        NumberPicker minute = (NumberPicker) screen.findViewById(R.id.item_minute);
        // On a NumberPicker DPAD_DOWN steps the value up and DPAD_UP steps it down: minute 59 to 0
        // must carry to 12 PM, then 0 back to 59 must return to 11 AM.
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP};
        String[] shown = {"PM 12:0", "AM 11:59"};
        for (int i = 0; i < 2; i++) {
            minute.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            // The key press scrolls the picker; a second of looper time plus computeScroll lets
            // the scroll finish before the values are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            minute.computeScroll();
            assertEquals(shown[i], (amPm.getValue() == 1 ? "PM " : "AM ") + hour.getValue() + ":" + minute.getValue());
        }
    }
}
