package co.renvanix.android.ReceiverPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.renvanix.android.ServicePackage.RenvaNixService;

/**
 * Starts RenvaNixService on unlock, after boot and on the co.renvanix.serviceDestroy action, and
 * does nothing for other actions. Starting a running service only delivers another start command
 * to it.
 */
public class ServiceReceiver extends BroadcastReceiver {
    private String className = getClass().getName();
    private Intent serviceIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        /**
         * If the service intent is null, set it
         *
         */

        if (serviceIntent == null) {
            serviceIntent = new Intent(context.getApplicationContext(), RenvaNixService.class).putExtra("main","service");
        }

        // The action is dereferenced directly, so a broadcast without an action throws here.
        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            /**
             * Start RenvaNixService
             */
            serviceIntent = new Intent(context.getApplicationContext(), RenvaNixService.class).putExtra("main","service");
            context.startService(serviceIntent);

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            /**
             * Start RenvaNixService
             */
            serviceIntent = new Intent(context.getApplicationContext(), RenvaNixService.class).putExtra("main","service");
            context.startService(serviceIntent);

        } else if (intent.getAction().equals("co.renvanix.serviceDestroy")) {

            /**
             * Start RenvaNixService
             */
            serviceIntent = new Intent(context.getApplicationContext(), RenvaNixService.class).putExtra("main","service");
            context.startService(serviceIntent);
        }

    }
}
