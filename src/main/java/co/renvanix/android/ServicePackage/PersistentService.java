/*
 * Posts an ongoing notification while started. Tapping it opens the app's launch activity, and its
 * action button sends a broadcast. Each start reposts the notification under the same id, and
 * onDestroy removes it before announcing that the service has ended.
 */
package co.renvanix.android.ServicePackage;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import co.renvanix.android.R;

/**
 * Runs while game mode is on. It keeps an ongoing notification whose action sends
 * co.renvanix.android.change, so DBReceiver turns game mode off. When destroyed it sends its own
 * class name as an action, so RestartService can start it again while game mode is still on.
 */
public class PersistentService extends Service {

    /**
     * Shared by notify and cancel, so repeated starts replace one notification and onDestroy
     * removes that same one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read, so a null intent on a sticky restart is fine.
        PendingIntent offPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("co.renvanix.android.change"), 0);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent appPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.navigation_do_not_disturb))
                .setContentText(getString(R.string.on))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(appPendingIntent)
                .setOngoing(true)
                .addAction(R.drawable.ic_do_not_disturb_alt_bluegrey200_18dp, getString(R.string.off), offPendingIntent);
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());

        // Asks the system to recreate the service after killing it, which runs this method again
        // and reposts the notification.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        // RestartService checks the game mode setting before starting this service again.
        sendBroadcast(new Intent("co.renvanix.android.ServicePackage.PersistentService"));
        super.onDestroy();
    }
}
