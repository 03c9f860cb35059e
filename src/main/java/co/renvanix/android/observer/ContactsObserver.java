/*
 * Keeps local contacts in step with the device: onChange hands the work to a new thread, which
 * gets the ContactSyncManager for this context and the application's session, turns off its
 * call-log step and runs forceSync.
 */
package co.renvanix.android.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.UtilPackage.ContactSyncManager;

/**
 * Watches the device contacts. Each change runs a forced sync on a background thread, which
 * brings the local contacts up to date and broadcasts the update.
 */
public class ContactsObserver extends ContentObserver {

    private Context context;

    public ContactsObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A new thread per change keeps the handler's thread free while the sync runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContactSyncManager syncer = ContactSyncManager.getInstance(context, RenvaNixApplication.getInstance().getDaoSession());
                // New calls are imported by CallLogObserver, so this sync skips the call log.
                syncer.setSkipCallLog(true);
                syncer.forceSync();
            }
        }).start();
    }
}
