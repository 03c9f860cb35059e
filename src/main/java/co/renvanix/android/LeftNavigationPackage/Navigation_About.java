/*
 * An About screen, fixed to portrait, with a white toolbar title and a back arrow. Its three text
 * entries share one click listener. Each entry starts a new activity on top of this one: the
 * privacy policy, the terms of service, or the open-source license page. Pressing the back arrow,
 * or any other options item, closes the screen.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;

public class Navigation_About extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.about_toolbar)
    Toolbar toolbar;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    @BindView(R.id.terms_of_service)
    TextView terms_of_service;
    @BindView(R.id.open_source_libraries)
    TextView open_source_libraries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.navigation_about);
        // The views must be bound here, before the toolbar setup and listener registration below
        // use them.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.Navigation_About);
        toolbar.setTitleTextColor(Color.WHITE);
        // setSupportActionBar must come first: getSupportActionBar on the next lines returns this
        // toolbar only after the call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        privacy_policy.setOnClickListener(this);
        terms_of_service.setOnClickListener(this);
        open_source_libraries.setOnClickListener(this);
    }

    /**
     * Every options item, the back arrow included, finishes this activity and returns to the
     * screen that opened it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each entry builds an explicit intent for its own activity; a click from any other view
        // matches no case and does nothing.
        switch (v.getId()) {
            case R.id.privacy_policy:
                intent = new Intent(this, PolicyPage.class);
                startActivity(intent);
                break;

            case R.id.terms_of_service:
                intent = new Intent(this, TermsPage.class);
                startActivity(intent);
                break;

            case R.id.open_source_libraries:
                intent = new Intent(this, LicensePage.class);
                startActivity(intent);
                break;
        }
    }
}
