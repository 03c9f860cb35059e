/*
 * Handles taps on the navigation drawer's menu items. Depending on the item id it shows a toast,
 * starts an activity, opens a dialog, or sends a view intent to the store listing. The two dialogs
 * open only when their stored switch row is enabled, and are kept in fields so repeated taps do
 * not stack copies. Sign-in state and the database session come from the application singleton,
 * while the given Context supplies strings, toasts and activity starts.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.widget.Toast;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.RatingOptionPackage.RatingOptionActivity;
import co.renvanix.android.db.GameModeSetting;
import co.renvanix.android.db.RatingOptionEntity;

public class LeftNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept between taps so that a tap while this dialog is still showing is ignored; once it is
     * dismissed, the next tap builds a fresh instance.
     */
    private GameModeDialog gameModeDialog;
    private RatingRingtoneDialog ratingDialog;
    private Context context;
    private RenvaNixApplication application = RenvaNixApplication.getInstance();
    private String className = getClass().getName();

    public LeftNavigationListener(Context c) {
        context = c;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // 왼쪽 네비게이션 드로어 버튼 클릭 동작 설정
        switch (menuItem.getItemId()) {
            case R.id.drawer_item_1:
                // Signed-in users get no visible reaction here; only signed-out users see the
                // login toast.
                if(!application.isSignedIn()){
                    Toast.makeText(context, context.getString(R.string.needLogin), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.drawer_item_2:
                Toast.makeText(context, R.string.prepare_service, Toast.LENGTH_SHORT).show();
                break;

            case R.id.drawer_item_3:
                Intent intent = new Intent(context, RatingOptionActivity.class);
                context.startActivity(intent);
                break;

            case R.id.drawer_item_4:
                // Takes the first stored option row; a row must already exist, since greenDAO's
                // unique() returns null on an empty table and the result is used directly.
                RatingOptionEntity ratingOptionEntity = application.getDaoSession().getRatingOptionEntityDao().queryBuilder().limit(1).unique();
                if(ratingOptionEntity.getOptionEnabled()){
                    // A null field means never opened, and a non-showing one means dismissed, so
                    // both cases create a new dialog.
                    if (ratingDialog == null || !ratingDialog.isShowing()) {
                        ratingDialog = new RatingRingtoneDialog(context);
                        ratingDialog.show();
                    }
                }
                else {
                    Toast.makeText(context, R.string.turn_on_switch, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.drawer_item_5:
                // Same single-row read as the rating option: the game mode settings table is
                // expected to hold one row.
                GameModeSetting gameModeSetting = application.getDaoSession().getGameModeSettingDao().queryBuilder().limit(1).unique();
                if (gameModeSetting.isEnabled()) {
                    if (gameModeDialog == null || !gameModeDialog.isShowing()) {
                        gameModeDialog = new GameModeDialog(context);
                        gameModeDialog.show();
                    }
                }
                else {
                    Toast.makeText(context, R.string.turn_on_switch, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.drawer_item_6:
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // The market scheme is handled by an installed store app, which opens this
                // package's listing. Without one, the tap does nothing.
                marketIntent.setData(Uri.parse("market://details?id=co.renvanix.android"));
                try {
                    context.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            // Consumed silently, unlike unknown ids, which fall to the default toast.
            case R.id.drawer_item_8:
                break;

            case R.id.drawer_item_license:
                Intent intentAbout = new Intent(context, Navigation_About.class);
                context.startActivity(intentAbout);
                break;

            // Any id not listed above, including items added to the menu later, shows the
            // prepare-service toast.
            default:
                Toast.makeText(context, R.string.prepare_service, Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }
}
