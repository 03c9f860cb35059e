/*
 * Connects MemoDialog to its layout. The constructor looks up each required view by id, checks its
 * type and stores it in the dialog's matching field. unbind sets those fields to null and drops
 * the target.
 */
package co.renvanix.android.FragmentPackage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class MemoDialog_ViewBinding<T extends MemoDialog> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if a view with that id is missing or has another type, so the layout must
   * contain all seven.
   */
  public MemoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialog_name = Utils.findRequiredViewAsType(source, R.id.dialog_name, "field 'dialog_name'", EditText.class);
    target.dialog_text = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialog_text'", EditText.class);
    target.dialog_ok = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialog_ok'", Button.class);
    target.dialog_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialog_cancel'", Button.class);
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", EditText.class);
    target.dialog_organization = Utils.findRequiredViewAsType(source, R.id.dialog_organization, "field 'dialog_organization'", EditText.class);
    target.memo_name = Utils.findRequiredViewAsType(source, R.id.memo_name, "field 'memo_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_name = null;
    target.dialog_text = null;
    target.dialog_ok = null;
    target.dialog_cancel = null;
    target.dialog_title = null;
    target.dialog_organization = null;
    target.memo_name = null;

    this.target = null;
  }
}
