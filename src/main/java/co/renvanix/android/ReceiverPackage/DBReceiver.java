package co.renvanix.android.ReceiverPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.ServicePackage.PersistentService;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.GameModeSetting;

/**
 * Handles the co.renvanix.android.change action. It restores the ringer mode stored with the game
 * mode setting and turns game mode off.
 */
public class DBReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DaoSession session = RenvaNixApplication.getInstance().getDaoSession();
        // unique() without limit(1) fails if more than one setting row exists, and an empty table
        // yields null.
        GameModeSetting gameModeSetting = session.getGameModeSettingDao().queryBuilder().unique();

        if (intent.getAction().equals("co.renvanix.android.change")) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Stored 0 maps to silent, 1 to vibrate and any other value to normal. A null value
            // leaves the ringer as it is.
            if (gameModeSetting.getRingerMode() != null) {
                if (gameModeSetting.getRingerMode() ==  0) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else if (gameModeSetting.getRingerMode() == 1) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            }

            /**
             * Make sure to set game mode status to false, then update controller to default layout && kill service
             *
             */
            gameModeSetting.setEnabled(false);
            // Saved before the service is stopped and the UI broadcast is sent, so whatever reacts
            // to them reads game mode as off.
            session.getGameModeSettingDao().update(gameModeSetting);

            context.stopService(new Intent(context, PersistentService.class));

            context.sendBroadcast(
                    new Intent("android.renvanix.bro")
                            .putExtra("values","ui"));
        }

    }
}
