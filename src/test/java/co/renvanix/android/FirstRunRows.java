/*
 * Seeds a fresh app with the rows a first run would leave and gives tests helpers to wait and to
 * inspect what the app sent. start() inserts a missed-call counter set to 0, runs FirstSyncTask on
 * the thread pool, and blocks until exactly one ServiceCheck row exists. The other helpers read
 * the Robolectric shadow of the application.
 */
package co.renvanix.android;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import co.renvanix.android.FirstSyncPackage.FirstSyncTask;
import co.renvanix.android.db.CallCountEntity;
import co.renvanix.android.db.DaoSession;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the background jobs' tests: a fresh app with the rows the first run leaves (WelcomeActivity's
 * missed-call counter, then FirstSyncTask's defaults over the empty device providers), a bounded
 * wait on the paused main looper, and the broadcasts and started services the app has sent.
 */
public final class FirstRunRows {
    private FirstRunRows() {
    }

    public static DaoSession start() {
        final DaoSession session = FreshApp.start();
        CallCountEntity callCount = new CallCountEntity();
        callCount.setCount(0);
        session.getCallCountEntityDao().insert(callCount);
        // The session is passed as the task's argument, and the task runs off the main thread.
        new FirstSyncTask(RuntimeEnvironment.getApplication()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, session);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session.getServiceCheckDao().count() == 1;
            }
        });
        return session;
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void await(Callable<Boolean> done) {
        // The 10 s limit is checked against wall time, not the paused looper clock.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling first runs any posted main-thread work before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) return;
                // The AssertionError from fail() is an Error, not an Exception, so it passes
                // through the catch below unchanged.
                if (System.currentTimeMillis() > deadline) fail("timed out");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition, and interruption of the sleep, come out as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The last broadcast with this action and, if given, this "values" extra; null if none. */
    public static Intent broadcast(String action, String values) {
        // Each match overwrites the previous one, so the latest matching broadcast wins.
        Intent found = null;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())
                    && (values == null || values.equals(intent.getStringExtra("values")))) found = intent;
        }
        return found;
    }

    /** The next service start for this class, skipping others; null if none is left. */
    public static Intent startedService(Class<?> service) {
        Intent intent;
        // Each call takes the intent off the queue, so starts skipped here are gone for later
        // callers.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
