/*
 * Wires the detail screen's views into fields of the given activity and clears them again. The
 * constructor looks up nine views by id under the passed root view with Butter Knife's
 * required-view lookup, which fails if an id is missing or a view has another type. unbind() nulls
 * the same nine fields and then drops its activity reference, so it can run only once. The binding
 * must be built before those fields are read.
 */
package co.renvanix.android.DetailPackage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

/**
 * T lets the same binding fill the fields of DetailActivity or of any subclass of it.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
    protected T activity;

    public DetailActivity_ViewBinding(T activity, View view) {
        this.activity = activity;

        activity.titleText = Utils.findRequiredViewAsType(view, R.id.detail_title, "field 'titleText'", TextView.class);
        activity.organizationText = Utils.findRequiredViewAsType(view, R.id.detail_organization, "field 'organizationText'", TextView.class);
        activity.detail_name = Utils.findRequiredViewAsType(view, R.id.detail_name, "field 'detail_name'", TextView.class);
        activity.user_image = Utils.findRequiredViewAsType(view, R.id.user_image, "field 'user_image'", ImageView.class);
        activity.detail_tab = Utils.findRequiredViewAsType(view, R.id.detail_tab, "field 'detail_tab'", TabLayout.class);
        activity.detail_pager = Utils.findRequiredViewAsType(view, R.id.detail_pager, "field 'detail_pager'", ViewPager.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.user_layout = Utils.findRequiredViewAsType(view, R.id.user_layout, "field 'user_layout'", LinearLayout.class);
        activity.detail_memo_text = Utils.findRequiredViewAsType(view, R.id.detail_memo_text, "field 'detail_memo_text'", TextView.class);
    }

    @Override public void unbind() {
        T activity = this.activity;
        // This check is what makes unbind single-use, because the reference is cleared at the end
        // of the first call and a second call throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        activity.titleText = null;
        activity.organizationText = null;
        activity.detail_name = null;
        activity.user_image = null;
        activity.detail_tab = null;
        activity.detail_pager = null;
        activity.toolbar = null;
        activity.user_layout = null;
        activity.detail_memo_text = null;

        this.activity = null;
    }
}
