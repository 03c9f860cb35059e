/*
 * Launches the app the way a home screen would and reports what appears. The launch intent is
 * resolved from the manifest, its activity is driven to resumed, and pending main-thread work is
 * run. Then the visible texts are printed and the window is drawn into a PNG. The NATIVE graphics
 * mode is what makes the drawing produce real pixels.
 */
package co.renvanix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.contacts.DeviceContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, with Robolectric as the host: the application comes from the
 * manifest, the launcher activity is the one the manifest's MAIN/LAUNCHER filter names, and it is
 * brought to resumed. Prints the texts on screen and saves a screenshot to target/launch.png.
 * The device's contacts and call log are the stand-in provider, empty as on a new device.
 * Not part of the test run; README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceContactsProvider.class, CallLog.AUTHORITY);

        android.app.Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity with the MAIN/LAUNCHER filter from the
        // manifest; it returns null when none is declared, and the next line would then fail.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and being made visible, with
        // the launch intent as its own.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs the work the activity posted while starting, so the texts
        // and the screenshot show the settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getName() + " in " + app.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The bitmap matches the decor view's laid-out size, so drawing the root onto it renders
        // the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        // mkdirs creates target when it does not exist yet; the stream then overwrites any earlier
        // screenshot.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextView subclasses too, so their labels are printed; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked depth-first in layout order, so lines come out in the order the
            // views sit in the tree.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
