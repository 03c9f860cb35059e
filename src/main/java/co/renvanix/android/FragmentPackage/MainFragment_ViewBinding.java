/*
 * Connects MainFragment to its layout by looking up the recycler view by id and storing it in the
 * fragment's field; unbind clears that field and the target reference.
 */
package co.renvanix.android.FragmentPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
