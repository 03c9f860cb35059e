/*
 * On the matching broadcast action, reads the first GameModeSetting row through the application's
 * DaoSession and starts PersistentService only when that row is enabled.
 */
package co.renvanix.android.ServicePackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.GameModeSetting;

/**
 * Handles the co.renvanix.android.ServicePackage.PersistentService action that PersistentService
 * sends when it is destroyed. The service is started again only while game mode is still on, since
 * turning game mode off saves the setting before stopping the service.
 */
public class RestartService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored.
        if (intent.getAction().equals("co.renvanix.android.ServicePackage.PersistentService")) {
            // limit(1) keeps unique() from throwing when the table holds more than one row.
            GameModeSetting gameModeSetting = RenvaNixApplication.getInstance().getDaoSession().getGameModeSettingDao().queryBuilder().limit(1).unique();

            if (gameModeSetting.isEnabled()) {
                context.startService(new Intent(context, PersistentService.class));
            }
        }
    }
}
