/*
 * Keeps the local LETS_CALL_LOG table in step with the device call log. onChange starts a worker
 * thread that runs importNewCalls, which reads the newest stored call date, hands ContactsImporter
 * a selection for only later calls in ascending date order, and then sends the app broadcast. All
 * observer instances share one class-wide lock on importNewCalls, so imports never overlap.
 */
package co.renvanix.android.observer;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.UtilPackage.ContactsImporter;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.RenvaNixLogDao;

/**
 * Watches the device call log. Each change imports the calls newer than the newest stored one,
 * oldest first so they are appended in order, and then broadcasts "call" so the lists and the
 * detail screen reload.
 */
public class CallLogObserver extends ContentObserver {

    /**
     * Kept for the observer's whole life and used both to build the importer and to send the
     * broadcast.
     */
    private Context context;

    public CallLogObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // onChange runs on the handler's thread, so the provider and database work moves to a new
        // thread; each change starts its own thread, and those threads then queue on the class
        // lock of importNewCalls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                importNewCalls(context);
            }
        }).start();
    }

    /**
     * Changes come in bursts, so imports run one at a time and each one sees the rows the one
     * before it stored.
     */
    private static synchronized void importNewCalls(Context context) {
        DaoSession session = RenvaNixApplication.getInstance().getDaoSession();
        // Newest stored call by DATE: an empty table gives null, so newestDate is 0 and "date > ?"
        // lets the whole device log in; with a newest date of 5000 only device calls dated after
        // 5000 are read, and one dated exactly 5000 is not read again.
        CallLogEntry newest = session.getRenvaNixLogDao().queryBuilder().orderDesc(RenvaNixLogDao.Properties.Date).limit(1).unique();
        long newestDate = newest == null ? 0 : newest.getDate();

        // The same call types as the first import: incoming, outgoing, missed, rejected and any
        // type above 1000.
        new ContactsImporter(context).importCallLog(session,
                "(type = " + CallLog.Calls.INCOMING_TYPE + " or type = " + CallLog.Calls.OUTGOING_TYPE
                        + " or type = " + CallLog.Calls.MISSED_TYPE + " or type = " + CallLog.Calls.REJECTED_TYPE
                        + " or type > 1000) and date > ?",
                "date ASC", String.valueOf(newestDate));

        // DetailActivity drops broadcasts without a contacts_id, so one is always sent.
        context.sendBroadcast(new Intent("android.renvanix.bro")
                .putExtra("values", "call")
                .putExtra("contacts_id", 0));
    }
}
