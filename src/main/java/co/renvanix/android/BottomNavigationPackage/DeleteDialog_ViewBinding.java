/*
 * Binds DeleteDialog's four view fields from the inflated layout and clears them again on unbind.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class DeleteDialog_ViewBinding<T extends DeleteDialog> implements Unbinder {
  protected T target;

  public DeleteDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.delete_dialog_ok = Utils.findRequiredViewAsType(source, R.id.delete_dialog_ok, "field 'delete_dialog_ok'", Button.class);
    target.delete_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.delete_dialog_cancel, "field 'delete_dialog_cancel'", Button.class);
    target.delete_list = Utils.findRequiredViewAsType(source, R.id.delete_list, "field 'delete_list'", ListView.class);
    target.delete_title = Utils.findRequiredViewAsType(source, R.id.delete_title, "field 'delete_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.delete_dialog_ok = null;
    target.delete_dialog_cancel = null;
    target.delete_list = null;
    target.delete_title = null;

    this.target = null;
  }
}
