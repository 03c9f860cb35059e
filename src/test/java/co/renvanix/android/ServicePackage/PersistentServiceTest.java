/*
 * Checks that turning game mode on silences the ringer and keeps PersistentService coming back
 * after it is destroyed, and that the action on its ongoing notification turns game mode off,
 * restores the ringer and stops the service. The test flips MainActivity's navigation switch, then
 * starts each service by hand from the intent FirstRunRows.startedService reports, because
 * Robolectric only records service starts. The AudioManager, the notification manager and the
 * database session carry state from one step to the next.
 */
package co.renvanix.android.ServicePackage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static co.renvanix.android.FirstRunRows.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game mode's service, the way out its notification offers, and its restart. */
@RunWith(RobolectricTestRunner.class)
public class PersistentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameModeServiceRestartsWhileOnAndItsNotificationTurnsGameModeOff() throws Exception {
        DaoSession session = FirstRunRows.start();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is set first so the end can show that game mode puts back the earlier mode, not
        // just any non-silent one.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity activity = MainScreen.open(0, 0, 0);
        // The fifth navigation menu item's action view is taken as the game mode switch, so
        // reordering that menu breaks this cast.
        final SwitchCompat gameMode = (SwitchCompat) ((NavigationView) activity.findViewById(R.id.navigation_view))
                .getMenu().getItem(4).getActionView();

        gameMode.setChecked(true);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // start() asserts that a start intent was recorded, so this line fails if turning game
        // mode on started nothing.
        ServiceController<PersistentService> service = start();
        // Killed while game mode is on: RestartService, registered by MainActivity, starts it again.
        service.destroy();
        // The condition already holds, so this call only gives await's own pass a chance to run
        // before the restart's intent is looked up.
        await(() -> true);
        service = start();

        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Sending the first action's PendingIntent does what tapping that notification button
        // would.
        ongoing.actions[0].actionIntent.send();
        await(() -> !gameMode.isChecked());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(session.getGameModeSettingDao().queryBuilder().unique().isEnabled());
        // Turning game mode off from the notification also stops the service, which Robolectric
        // records as a stopped service.
        assertEquals(PersistentService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        service.destroy();
        await(() -> true);
        // With game mode off, destroying the service records no new start, so nothing brings it
        // back.
        assertNull(FirstRunRows.startedService(PersistentService.class));
    }

    private ServiceController<PersistentService> start() {
        android.content.Intent intent = FirstRunRows.startedService(PersistentService.class);
        assertNotNull(intent);
        // Start flags 0 and start id 1; the service sees the recorded intent as if the system had
        // delivered it.
        return Robolectric.buildService(PersistentService.class, intent).create().startCommand(0, 1);
    }
}
