/*
 * Fills the five view fields of a WelcomeActivity from a root view and clears them again on
 * unbind. Each lookup requires a view with that id and type; the description string names the
 * field in the error raised when either is missing.
 */
package co.renvanix.android.FirstSyncPackage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

/**
 * @file WelcomeActivity_ViewBinding.java
 * @brief Binds the views of WelcomeActivity
 */
public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcom_view_pager, "field 'viewPager'", ViewPager.class);
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'dotsLayout'", LinearLayout.class);
        target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.progress_layout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.dotsLayout = null;
        target.btnSkip = null;
        target.btnNext = null;
        target.progress_layout = null;
        // Dropping target marks the binding as cleared and stops holding the activity.
        this.target = null;
    }
}
