/*
 * Checks that RecentCallsUpdater moves calls added after the main screen loaded into the
 * application's call list and reloads its contact lists. The test seeds one contact and call,
 * opens the main screen, inserts a call whose contact id has no contact row, and runs the update
 * step directly on all call rows.
 */
package co.renvanix.android.UtilPackage;

import android.provider.CallLog;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainScreen;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The main screen's lists taking the calls made since they were loaded. */
@RunWith(RobolectricTestRunner.class)
public class RecentCallsUpdaterTest {

    /** A new call whose contact row is gone still reaches the call list, and the contact lists reload. */
    @Test
    public void callOfAContactWithoutARowStillReachesTheCallList() {
        DaoSession session = FirstRunRows.start();
        MainScreen.contact(session, "1", "Alice", "01011112222", 1, CallLog.Calls.INCOMING_TYPE, 1);
        RenvaNixApplication app = RenvaNixApplication.getInstance();
        // The stored count is set to the one call already present, so only the call inserted below
        // is new to the updater.
        app.setCallLogCount(session.getRenvaNixLogDao().count());
        MainScreen.open(1, 1, 1);

        CallLogEntry call = new CallLogEntry();
        // No contact row has id 999; the call must still reach the list.
        call.setContactId(999L);
        call.setNumber("01099990000");
        call.setType(CallLog.Calls.INCOMING_TYPE);
        call.setDate(System.currentTimeMillis());
        session.getRenvaNixLogDao().insert(call);
        // The inner task needs an outer RecentCallsUpdater instance, and updateRecords is called
        // directly rather than through the task's background run.
        new RecentCallsUpdater().new RecentListUpdateTask().updateRecords(session.getRenvaNixLogDao().loadAll());
        // Joining the three values into one string makes a single failure show the head number and
        // both list sizes at once.
        assertEquals("01099990000 1 1", app.getCallLogs().get(0).getNumber() + " "
                + app.getRecordsAll().size() + " " + app.getRecordsFiltered().size());
    }
}
