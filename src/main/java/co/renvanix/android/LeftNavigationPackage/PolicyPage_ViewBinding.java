/*
 * Assigns PolicyPage's toolbar and justified text view from the layout by id and type, failing
 * with the quoted field name if either is missing. unbind nulls both fields and the target, so
 * calling it twice throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class PolicyPage_ViewBinding<T extends PolicyPage> implements Unbinder {
  protected T target;

  public PolicyPage_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.policy_toolbar, "field 'toolbar'", Toolbar.class);
    // The view must be a JustifyTextView or the lookup fails.
    target.policy_text = Utils.findRequiredViewAsType(source, R.id.policy_text, "field 'policy_text'", JustifyTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.policy_text = null;

    this.target = null;
  }
}
