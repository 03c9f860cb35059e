/*
 * Keeps a call-log observer registered while the service runs: start commands register it, and
 * onDestroy unregisters it. START_STICKY asks the system to recreate the service after its process
 * is killed, which registers the observer again.
 */
package co.renvanix.android.ServicePackage;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;

import co.renvanix.android.observer.CallLogObserver;

public class RenvaNixLogService extends Service {

    private CallLogObserver observer;
    private ContentResolver resolver;
    private String className = getClass().getName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerObserver();


        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterObserver();

    }

    public void unregisterObserver() {
        if (observer != null && resolver != null) {
            if (observer != null) resolver.unregisterContentObserver(observer);
        }
    }

    private void registerObserver() {
        // Once both fields are set, repeated start commands skip registration, so only one
        // observer is registered.
        if (observer == null || resolver == null) {
            resolver = getContentResolver();

            // The Handler is made on the main thread running onStartCommand, so observer callbacks
            // are posted there.
            observer = new CallLogObserver(new Handler(), this);

            // true also reports changes to URIs below the call log URI.
            resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);

        }
    }

}
