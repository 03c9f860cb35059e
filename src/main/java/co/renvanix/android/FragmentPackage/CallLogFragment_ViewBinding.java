/*
 * Binds the fragment's RecyclerView field: the constructor finds the view by id and casts it,
 * throwing if it is absent. unbind nulls the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package co.renvanix.android.FragmentPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class CallLogFragment_ViewBinding<T extends CallLogFragment> implements Unbinder {
  protected T target;

  public CallLogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.call_log_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
