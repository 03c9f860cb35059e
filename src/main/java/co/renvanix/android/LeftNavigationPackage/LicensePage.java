/*
 * Shows the license_page layout in portrait, with a white-titled toolbar set as the action bar and
 * a back arrow that closes the page.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;

/**
 * Lists the licences of the open source libraries the app bundles.
 */
public class LicensePage extends AppCompatActivity {
    /**
     * Null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.license_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only, like the policy and terms pages.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.license_page);
        // Must follow setContentView, because binding looks the toolbar up in the inflated layout.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.N_About_Open_Source_Libraries);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so these calls
        // keep their order.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow here, closes the page.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
