/*
 * Checks that ACTION_BOOT_COMPLETED starts RenvaNixService with the extra main=service, and that
 * the service, once run and destroyed, is started again with the same extra. FreshApp.start()
 * prepares the app here, and each broadcast or destroy is followed by an always-true await.
 */
package co.renvanix.android.ReceiverPackage;

import android.app.Application;
import android.content.Intent;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.FreshApp;
import co.renvanix.android.ServicePackage.RenvaNixService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static co.renvanix.android.FirstRunRows.await;
import static org.junit.Assert.assertEquals;

/** The contacts-sync service is started after boot and starts again when it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void destroyedSyncServiceIsStartedAgain() {
        FreshApp.start();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        Intent boot = FirstRunRows.startedService(RenvaNixService.class);
        assertEquals("service", boot.getStringExtra("main"));

        // Built from the boot intent so the service runs with the extras it gets after boot.
        Robolectric.buildService(RenvaNixService.class, boot).create().startCommand(0, 1).destroy();
        await(() -> true);
        assertEquals("service", FirstRunRows.startedService(RenvaNixService.class).getStringExtra("main"));
    }
}
