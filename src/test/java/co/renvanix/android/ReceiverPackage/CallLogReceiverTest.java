/*
 * Robolectric tests of the app's response to ACTION_PHONE_STATE_CHANGED broadcasts, each sent
 * through phoneState. With game mode on, a ringing call is ended through TelecomManager, answered
 * by SMS and reported by one notification. With the rating option on, a caller of the chosen grade
 * puts the ringer on vibrate until the idle state. Ringing starts CallCardService, whose card is
 * shown in a window, and idle stops it. Settings rows are edited through their DAOs before the
 * first ringing broadcast.
 */
package co.renvanix.android.ReceiverPackage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.ServicePackage.CallCardService;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.PhoneNumber;
import co.renvanix.android.db.RatingOptionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static co.renvanix.android.FirstRunRows.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone-state broadcast does. The receiver keeps the call's state in static
 * fields, so the tests that rest on it first send the idle state that ends any call left open.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogReceiverTest {
    /**
     * Call type given to every call that MainScreen.contact seeds here.
     */
    private static final int PHONE_CALL = 2;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void gameModeRejectsTheCallAnswersBySmsAndNotifiesOnce() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Lee", "01055556666", 2, PHONE_CALL, 3);
        GameModeSetting gameMode = session.getGameModeSettingDao().queryBuilder().unique();
        gameMode.setEnabled(true);
        session.getGameModeSettingDao().update(gameMode);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "01055556666");

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01055556666");
        // Ringing is sent twice for the same number, yet exactly one notification is expected
        // below.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01055556666");

        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("01055556666", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(R.string.send_sms), sms.getLastSentTextMessageParams().getText());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Lee" + app.getString(R.string.Do_not_disturb_1),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The game-mode row's notification id is read back with a fresh query and must be 101
        // after the two rings.
        assertEquals(101, session.getGameModeSettingDao().queryBuilder().unique().getNotificationId());
    }

    /** Counts the calls TelecomManager is asked to end, which Robolectric's own shadow does not record. */
    @Implements(TelecomManager.class)
    public static class EndCallCount extends ShadowTelecomManager {
        /**
         * Static because Robolectric creates the shadow instance, so the test reaches the count
         * only through the class; it is reset just before the ringing broadcast.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            // Reports success without ending anything, so the receiver carries on as if the call
            // had ended.
            return true;
        }
    }

    /** Game mode ends the ringing call through TelecomManager. */
    @Test
    @Config(shadows = EndCallCount.class)
    public void gameModeEndsTheRingingCall() {
        DaoSession session = FirstRunRows.start();
        GameModeSetting gameMode = session.getGameModeSettingDao().queryBuilder().unique();
        gameMode.setEnabled(true);
        session.getGameModeSettingDao().update(gameMode);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "01077778888");
        // Reset after the idle broadcast so that only what the ringing state triggers is counted.
        EndCallCount.ended = 0;
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01077778888");
        assertEquals(1, EndCallCount.ended);
    }

    @Test
    public void callsFromTheChosenGradeOnlyVibrateUntilTheCallEnds() {
        DaoSession session = FirstRunRows.start();
        // Idle with no number is sent before any contact exists, to end call state left by an
        // earlier test.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        MainScreen.contact(session, "1", "Choi", "01011110000", 1, PHONE_CALL, 3);
        MainScreen.contact(session, "2", "Jung", "01022220000", 2, PHONE_CALL, 3);
        RatingOptionEntity profile = session.getRatingOptionEntityDao().queryBuilder().unique();
        profile.setOptionEnabled(true);
        profile.setGrade(2);
        // Only grade 2 is chosen: Choi (grade 1) should ring as normal and Jung (grade 2) should
        // vibrate.
        session.getRatingOptionEntityDao().update(profile);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // Incoming numbers arrive as +82 followed by the stored number without its leading 0, so
        // Jung's case below vibrates only if the two forms are matched.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+821011110000");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+821011110000");

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+821022220000");
        // Awaited rather than asserted at once as with Choi, since the ringer change may land
        // after phoneState returns.
        await(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+821022220000");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void ringingShowsTheCallersCardAndIdleTakesItAway() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Park", "01033334444", 3, PHONE_CALL, 3);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01033334444");
        // Ringing only records the service start; the test takes that intent and runs the service
        // by hand so that the card is drawn.
        Robolectric.buildService(CallCardService.class, FirstRunRows.startedService(CallCardService.class))
                .create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The last view added to the window manager is taken as the card.
        assertEquals("Park", ((TextView) shown.get(shown.size() - 1).findViewById(R.id.call_name)).getText().toString());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "01033334444");
        // Idle ends the card by stopping the service, seen here as the next stopped service.
        assertEquals(CallCardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A caller's number whose contact row is gone: saving a memo on the card closes it. */
    @Test
    public void memoSavedOnACardWithoutAContactRowClosesTheCard() {
        DaoSession session = FirstRunRows.start();
        PhoneNumber phone = new PhoneNumber();
        phone.setNumber("01066667777");
        // Contact id 999 points at no contact row.
        phone.setContactId(999L);
        session.getLetsNumberDao().insert(phone);

        // Started directly with the number as call_number, without any phone-state broadcast.
        Robolectric.buildService(CallCardService.class, new Intent(app, CallCardService.class)
                .putExtra("call_number", "01066667777")).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View card = windows.getViews().get(windows.getViews().size() - 1);
        card.findViewById(R.id.callcard_change).performClick();
        // Two clicks on the same button; after the second, the card must be removed from the
        // window manager.
        card.findViewById(R.id.callcard_change).performClick();
        assertEquals(false, windows.getViews().contains(card));
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Robolectric queues broadcast delivery on the main looper, so an always-true await
        // follows to let that delivery run before the caller's next step.
        await(() -> true);
    }
}
