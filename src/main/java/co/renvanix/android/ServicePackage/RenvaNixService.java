/*
 * Keeps a contacts observer registered and, when the start intent's "main" extra equals "sync",
 * runs a full contact sync on a new background thread. Every start command registers the observer,
 * which happens only once because registerObserver checks its fields. On destroy it sends a
 * destroy broadcast and unregisters the observer.
 */
package co.renvanix.android.ServicePackage;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.observer.ContactsObserver;

public class RenvaNixService extends Service {

    private ContactSyncManager syncer;
    private ContactsObserver observer;
    private ContentResolver resolver;
    private Handler handler;
    private String className = getClass().getName();

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Only the value "sync" starts a sync; any other value just registers the observer.
        if (intent.getStringExtra("main").equals("sync")) {
            // The sync runs off the main thread so onStartCommand returns at once.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    syncer = ContactSyncManager.getInstance(getApplicationContext(), RenvaNixApplication.getInstance().getDaoSession());

                    if (syncer != null ) {
                        // The call log is included in this sync.
                        syncer.setSkipCallLog(false);
                        syncer.forceSync();
                    }
                }
            }).start();
        }



        registerObserver();

        // The last intent is redelivered after a restart, so a sync request is run again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The broadcast goes out before the observer is removed.
        sendBroadcast(new Intent("co.renvanix.serviceDestroy"));
        unregisterObserver();
    }

    public void unregisterObserver() {
        if (observer != null && resolver != null) {
            if (resolver != null) resolver.unregisterContentObserver(observer);
        }
    }

    private void registerObserver() {
        // Registration happens only while the observer or resolver is unset, so repeated starts
        // keep one observer.
        if (observer == null || resolver == null) {
            resolver = getContentResolver();
            handler = new Handler();

            observer = new ContactsObserver(handler, getApplicationContext());

            // true also reports changes to URIs below the contacts URI.
            resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        }
    }
}
