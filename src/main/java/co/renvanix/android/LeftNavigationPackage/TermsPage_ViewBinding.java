/*
 * Assigns TermsPage's toolbar and justified text view from the layout by id and type, failing with
 * the quoted name if either is missing. unbind nulls both fields and the target, so a second call
 * throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class TermsPage_ViewBinding<T extends TermsPage> implements Unbinder {
  protected T target;

  public TermsPage_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.terms_toolbar, "field 'toolbar'", Toolbar.class);
    // The view must be a JustifyTextView or the lookup fails.
    target.terms_text = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'terms_text'", JustifyTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.terms_text = null;

    this.target = null;
  }
}
