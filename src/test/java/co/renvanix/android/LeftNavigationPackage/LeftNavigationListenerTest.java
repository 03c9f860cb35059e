/*
 * Tests the drawer of MainActivity end to end. openMain resets the app and opens the screen,
 * select fires a menu item by id, and drawerSwitch reaches a switch, set as a menu item's action
 * view, by its position. Results are read back as toasts, dialogs, started or stopped services,
 * the ringer mode, and local database rows. Those rows are reloaded after session.clear, so the
 * DAO cache cannot hide what was saved. Menu positions 3, 4 and 5 hold the ringtone, game-mode and
 * call-card switches, which the tests pair with items 4 and 5.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import co.renvanix.android.FirstRunRows;
import co.renvanix.android.MainActivity;
import co.renvanix.android.MainScreen;
import co.renvanix.android.R;
import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.ServicePackage.PersistentService;
import co.renvanix.android.UtilPackage.ContactSyncManager;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.RatingOptionEntity;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of MainActivity: its header, its items and their switches. */
@RunWith(RobolectricTestRunner.class)
public class LeftNavigationListenerTest {
    /**
     * Set by openMain, or by a test itself, and shared by the helpers below; each test starts over
     * with its own session.
     */
    private DaoSession session;
    private MainActivity main;

    private void openMain() {
        session = FirstRunRows.start();
        main = MainScreen.open(0, 0, 0);
    }

    private NavigationView drawer() {
        return (NavigationView) main.findViewById(R.id.navigation_view);
    }

    /**
     * Fires the item through the menu's selection handler like a tap, then calls await before the
     * caller reads toasts or dialogs.
     */
    private void select(int itemId) {
        drawer().getMenu().performIdentifierAction(itemId, 0);
        FirstRunRows.await(() -> true);
    }

    /**
     * The index is the item's position in the menu, not its id, so reordering the drawer menu
     * changes which switch each test presses.
     */
    private View drawerSwitch(int index) {
        return drawer().getMenu().getItem(index).getActionView();
    }

    /** The header is signed out; sign in comes back from the stand-in with no account. */
    @Test
    public void signInComesBackSignedOut() {
        openMain();
        View header = drawer().getHeaderView(0);
        header.findViewById(R.id.sign_in_button).performClick();
        // The sign-in button starts an activity for result; the request is taken from the shadow
        // so that its intent can drive the real hub activity.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        // With no account available, the hub finishes at once. Its result code and intent are fed
        // back through receiveResult, as the system would deliver them to the main activity.
        assertTrue(hub.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        FirstRunRows.await(() -> true);
        assertEquals(View.VISIBLE, header.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.sign_out_button).getVisibility());
        assertFalse(RenvaNixApplication.getInstance().isSignedIn());
    }

    /** Item 4 asks for the switch; with it on, the dialog saves the grade and "silent". */
    @Test
    public void ringtoneDialogSavesSilentForAGrade() {
        openMain();
        // With switch 3 off, item 4 only shows a toast; the switch has to be turned on before the
        // dialog opens.
        select(R.id.drawer_item_4);
        assertEquals(main.getString(R.string.turn_on_switch), ShadowToast.getTextOfLatestToast());
        drawerSwitch(3).performClick();
        select(R.id.drawer_item_4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ringtone_dialog_Btn).performClick();
        dialog.findViewById(R.id.ringtone_button_volume).performClick();
        dialog.findViewById(R.id.ringtone_dialog_ok).performClick();
        session.clear();
        RatingOptionEntity row = session.getRatingOptionEntityDao().queryBuilder().unique();
        // Joining the four fields into one string makes a failure show all of them at once;
        // unique() also requires a single option row.
        assertEquals("on grade 2 silent true vibrate false", (row.getOptionEnabled() ? "on" : "off") + " grade "
                + row.getGrade() + " silent " + row.getSilent() + " vibrate " + row.getVibration());
    }

    /** The switch silences the phone and starts the service; the dialog saves the reply. */
    @Test
    public void gameModeSavesTheReply() {
        openMain();
        // Turning game mode on silences the ringer and starts PersistentService; the ringer it
        // replaced is what switching off restores later.
        drawerSwitch(4).performClick();
        AudioManager audio = (AudioManager) main.getSystemService(AudioManager.class);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertNotNull(FirstRunRows.startedService(PersistentService.class));
        select(R.id.drawer_item_5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit-SMS option has to be chosen for the typed text to be saved as the reply.
        dialog.findViewById(R.id.radio_edit_sms).performClick();
        ((EditText) dialog.findViewById(R.id.edit_sms)).setText("In a match, call you later");
        dialog.findViewById(R.id.game_ok).performClick();
        session.clear();
        GameModeSetting row = session.getGameModeSettingDao().queryBuilder().unique();
        assertTrue(row.isEnabled());
        assertEquals(0, (int) row.getSmsMode());
        assertEquals("In a match, call you later", row.getSmsText());

        // Turning the switch off here brings back the normal ringer that was in effect before it
        // was turned on, and stops the service.
        drawerSwitch(4).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(PersistentService.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** Game mode left on at the last start still restores the ringer it saved when switched on. */
    @Test
    public void gameModeOnAtStartRestoresTheSavedRinger() {
        session = FirstRunRows.start();
        // The settings row is edited before the screen opens, so the drawer starts with game mode
        // on and a vibrate ringer saved.
        GameModeSetting row = session.getGameModeSettingDao().queryBuilder().unique();
        row.setEnabled(true);
        row.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        session.getGameModeSettingDao().update(row);
        AudioManager audio = (AudioManager) RenvaNixApplication.getInstance().getSystemService(AudioManager.class);
        // The device is set to silent, as game mode would have left it, so a return to vibrate can
        // come only from the saved row.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        main = MainScreen.open(0, 0, 0);
        // Because the row says enabled, this click switches game mode off.
        drawerSwitch(4).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    /** After a contacts sync, the switches keep what the ringtone dialog and game mode's Off saved. */
    @Test
    public void switchesFollowRowsSavedAfterASync() {
        openMain();
        drawerSwitch(3).performClick();
        drawerSwitch(4).performClick();
        // forceSync runs between the switch changes and the dialog, so the checks below cover rows
        // written after a sync.
        ContactSyncManager.getInstance(main, session).forceSync();
        select(R.id.drawer_item_4);
        ShadowDialog.getLatestDialog().findViewById(R.id.ringtone_dialog_Btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ringtone_dialog_ok).performClick();
        drawerSwitch(3).performClick();
        // The change broadcast asks the screen to reread its settings. After it, switch 4 is
        // expected unchecked and the option row is expected off, at grade 2, from the dialog.
        main.sendBroadcast(new Intent("co.renvanix.android.change"));
        FirstRunRows.await(() -> true);
        assertFalse(((CompoundButton) drawerSwitch(4)).isChecked());
        session.clear();
        RatingOptionEntity row = session.getRatingOptionEntityDao().queryBuilder().unique();
        assertEquals("off grade 2", (row.getOptionEnabled() ? "on" : "off") + " grade " + row.getGrade());
    }

    /** The call-card switch saves its row. */
    @Test
    public void callCardSwitchIsSaved() {
        openMain();
        drawerSwitch(5).performClick();
        session.clear();
        // One click is expected to leave the stored call-card row disabled; clearing the session
        // first makes the query read that row from the database.
        assertFalse(session.getServiceCheckDao().queryBuilder().unique().getEnabled());
    }

    /** Item 6 opens the app's store page, and does nothing where no store app is installed. */
    @Test
    public void rateOpensTheStorePage() {
        openMain();
        select(R.id.drawer_item_6);
        Intent store = shadowOf(main).getNextStartedActivity();
        // Action and data are joined, so a mismatch in either one shows both.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=co.renvanix.android", store.getAction() + " " + store.getData());
        // Without a store app nothing takes the link, and the screen stays up.
        shadowOf(main.getApplication()).checkActivities(true);
        select(R.id.drawer_item_6);
        assertFalse(main.isFinishing());
    }

    /** The terms text is 5dp: 10px on a density 2 screen. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void termsTextKeepsItsSizeOnADenseScreen() {
        TermsPage page = Robolectric.buildActivity(TermsPage.class).setup().get();
        // getTextSize returns pixels: 5dp at xhdpi's density of 2 is 10px, compared here with no
        // tolerance.
        assertEquals(10f, ((android.widget.TextView) page.findViewById(R.id.terms_text)).getTextSize(), 0f);
    }

    /** About opens the policy, terms and licence pages, each titled as its row; up closes each. */
    @Test
    public void aboutOpensItsPages() {
        openMain();
        select(R.id.drawer_item_license);
        Activity about = Robolectric.buildActivity(Navigation_About.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // rows and pages are parallel arrays, so row i must open page i.
        int[] rows = {R.id.privacy_policy, R.id.terms_of_service, R.id.open_source_libraries};
        Class<?>[] pages = {PolicyPage.class, TermsPage.class, LicensePage.class};
        for (int i = 0; i < rows.length; i++) {
            android.widget.TextView row = (android.widget.TextView) about.findViewById(rows[i]);
            row.performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // Each page is built from the very intent its row started, so any extras in that
            // intent reach the page.
            AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(pages[i].asSubclass(AppCompatActivity.class), intent).setup().get();
            assertEquals(row.getText(), page.getSupportActionBar().getTitle());
            // Pressing the home (up) item must finish the page rather than open another screen.
            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }
}
