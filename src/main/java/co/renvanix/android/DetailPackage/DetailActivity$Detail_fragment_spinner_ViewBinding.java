/*
 * Looks up the call-history fragment's phone-number spinner and record list in its inflated layout
 * and assigns them to the fragment's fields. unbind clears both references and throws if called
 * twice.
 */
package co.renvanix.android.DetailPackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class DetailActivity$Detail_fragment_spinner_ViewBinding<T extends DetailActivity.Detail_fragment_spinner> implements Unbinder {
  protected T target;

  public DetailActivity$Detail_fragment_spinner_ViewBinding(T target, View source) {
    this.target = target;

    // Fails, naming the field, when the layout lacks the id or the view has another type.
    target.detail_spinner = Utils.findRequiredViewAsType(source, R.id.detail_spinner, "field 'detail_spinner'", Spinner.class);
    target.record2 = Utils.findRequiredViewAsType(source, R.id.record2, "field 'record2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.detail_spinner = null;
    target.record2 = null;
  }
}
