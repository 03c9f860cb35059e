/*
 * Binds LicensePage's toolbar to the license_toolbar view, failing if that view is missing or is
 * not a Toolbar. unbind clears the field and the target, so a second call throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class LicensePage_ViewBinding<T extends LicensePage> implements Unbinder {
  protected T target;

  public LicensePage_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.license_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
