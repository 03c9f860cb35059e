/*
 * Looks up the dialog's three views by id in source and stores them in its fields, throwing if any
 * is missing or of the wrong type; unbind clears them again.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class BottomRatingDialog_ViewBinding<T extends BottomRatingDialog> implements Unbinder {
  protected T target;

  public BottomRatingDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rating_dialog_ok = Utils.findRequiredViewAsType(source, R.id.rating_dialog_ok, "field 'rating_dialog_ok'", Button.class);
    target.rating_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.rating_dialog_cancel, "field 'rating_dialog_cancel'", Button.class);
    target.rating_dialog_ratingbar = Utils.findRequiredViewAsType(source, R.id.rating_dialog_ratingbar, "field 'rating_dialog_ratingbar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rating_dialog_ok = null;
    target.rating_dialog_cancel = null;
    target.rating_dialog_ratingbar = null;

    this.target = null;
  }
}
