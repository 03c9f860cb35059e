/*
 * Shows the privacy policy in a justified text view on a portrait screen, under a toolbar with a
 * white title and a back arrow. The text size is set to 5dp converted to whole pixels for the
 * device's screen density.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class PolicyPage extends AppCompatActivity {
    @BindView(R.id.policy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.policy_text)
    JustifyTextView policy_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.policy_page);
        ButterKnife.bind(this);

        // The title comes from a string resource, so it follows the device language.
        toolbar.setTitle(R.string.N_About_Privacy_Policy);
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar on the next lines returns this toolbar only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // device information such as DPI density
        float density = getResources().getDisplayMetrics().density;

        // using Math.round to round off
        final int pixel_size = Math.round(5 * density);
        // A size in pixels, 5dp on every screen. Density 2.0 gives 10, density 3.0 gives 15, and
        // 1.5 gives 7.5, which rounds to 8.
        policy_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel_size);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the back arrow, finishes the activity and returns to the
        // About screen that started it.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
