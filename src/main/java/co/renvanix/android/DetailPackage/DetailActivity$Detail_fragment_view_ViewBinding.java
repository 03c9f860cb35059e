/*
 * Fills the About fragment's number, email and address lists and its three divider views from the
 * inflated layout, and clears them again in unbind. refreshSections needs all six to be set before
 * it toggles their visibility.
 */
package co.renvanix.android.DetailPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class DetailActivity$Detail_fragment_view_ViewBinding<T extends DetailActivity.Detail_fragment_view> implements Unbinder {
  protected T target;

  public DetailActivity$Detail_fragment_view_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler_number = Utils.findRequiredViewAsType(source, R.id.recycler_number, "field 'recycler_number'", RecyclerView.class);
    target.recycler_email = Utils.findRequiredViewAsType(source, R.id.recycler_email, "field 'recycler_email'", RecyclerView.class);
    target.recycler_addr = Utils.findRequiredViewAsType(source, R.id.recycler_addr, "field 'recycler_addr'", RecyclerView.class);
    // The dividers only change visibility, so they are looked up as plain Views without a type
    // cast.
    target.detail_line1 = Utils.findRequiredView(source, R.id.detail_line1, "field 'detail_line1'");
    target.detail_line2 = Utils.findRequiredView(source, R.id.detail_line2, "field 'detail_line2'");
    target.detail_line3 = Utils.findRequiredView(source, R.id.detail_line3, "field 'detail_line3'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call reaches this throw.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycler_number = null;
    target.recycler_email = null;
    target.recycler_addr = null;
    target.detail_line1 = null;
    target.detail_line2 = null;
    target.detail_line3 = null;
  }
}
