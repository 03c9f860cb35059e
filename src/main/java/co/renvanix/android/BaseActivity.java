/*
 * Every activity extending BaseActivity gets its base context wrapped by TypekitContextWrapper
 * before the activity uses it.
 */
package co.renvanix.android;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.tsengvn.typekit.TypekitContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

}
