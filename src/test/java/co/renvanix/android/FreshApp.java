/*
 * Resets the app between Robolectric tests. By reflection it sets every static, non-final field of
 * the listed classes to a zero or null value. It then registers the contacts provider under both
 * the contacts and call-log authorities and reruns the application's onCreate, so a new session is
 * built on this test's database and returned.
 */
package co.renvanix.android;

import android.provider.CallLog;
import android.provider.ContactsContract;

import co.renvanix.android.FragmentPackage.CallLogFragment;
import co.renvanix.android.FragmentPackage.ContactsFragment;
import co.renvanix.android.FragmentPackage.MainFragment;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.UtilPackage.DatabaseManager;
import co.renvanix.android.db.DaoSession;

import com.android.providers.contacts.DeviceContactsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app keeps its session and singletons in static fields, which outlive one Robolectric test.
 * start() clears them, lets the application build a new session on this test's database, and
 * registers empty stand-ins for the device's contacts and call log.
 */
public final class FreshApp {
    /**
     * Only these classes are reset; a static field in any other class keeps its value from the
     * previous test.
     */
    private static final Class<?>[] HOLDERS = {RenvaNixApplication.class, DatabaseManager.class,
            ContactSyncManager.class, MainFragment.class,
            ContactsFragment.class, CallLogFragment.class};

    private FreshApp() {
    }

    public static DaoSession start() {
        try {
            for (Class<?> holder : HOLDERS) {
                for (Field field : holder.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Final statics are skipped because Field.set refuses them even after
                    // setAccessible; setAccessible is still needed for private fields.
                    if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) continue;
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    // Boolean, int and long fields get their zero values, so the primitive set is
                    // never handed null; every other field gets null.
                    field.set(null, type == boolean.class ? false : type == int.class ? 0
                            : type == long.class ? (Object) 0L : null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // The providers are registered before onCreate runs, so they are in place for anything the
        // application starts there.
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceContactsProvider.class, CallLog.AUTHORITY);
        RenvaNixApplication app = (RenvaNixApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate once for this application; this second call
        // rebuilds state against the cleared statics.
        app.onCreate();
        return app.getDaoSession();
    }
}
