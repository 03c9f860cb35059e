/*
 * Fills Navigation_About's toolbar and its three text entries from the about layout by id,
 * checking each view's type. unbind clears all four fields and the target, so a second call
 * throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class Navigation_About_ViewBinding<T extends Navigation_About> implements Unbinder {
  protected T target;

  public Navigation_About_ViewBinding(T target, View source) {
    this.target = target;

    // Each of the four lookups fails with the quoted field name if the id is absent or the view
    // type does not match.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'toolbar'", Toolbar.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    target.terms_of_service = Utils.findRequiredViewAsType(source, R.id.terms_of_service, "field 'terms_of_service'", TextView.class);
    target.open_source_libraries = Utils.findRequiredViewAsType(source, R.id.open_source_libraries, "field 'open_source_libraries'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.privacy_policy = null;
    target.terms_of_service = null;
    target.open_source_libraries = null;

    this.target = null;
  }
}
