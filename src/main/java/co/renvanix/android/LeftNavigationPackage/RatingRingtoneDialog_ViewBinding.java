/*
 * Wires RatingRingtoneDialog's two checkboxes, two buttons and grade image button from the layout,
 * and routes clicks on the image button to onBtnClick. unbind clears the fields, detaches that
 * click listener and drops the target, so calling it twice throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class RatingRingtoneDialog_ViewBinding<T extends RatingRingtoneDialog> implements Unbinder {
  protected T target;

  private View clickableView;

  public RatingRingtoneDialog_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted name if the id is missing or the view has a
    // different type.
    target.ringtone_button_volume = Utils.findRequiredViewAsType(source, R.id.ringtone_button_volume, "field 'ringtone_button_volume'", CheckBox.class);
    target.ringtone_button_vibrate = Utils.findRequiredViewAsType(source, R.id.ringtone_button_vibrate, "field 'ringtone_button_vibrate'", CheckBox.class);
    // The image button is first found as a plain View, so the same view can be cast into the field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.ringtone_dialog_Btn, "field 'ringtone_dialog_Btn' and method 'onBtnClick'");
    target.ringtone_dialog_Btn = Utils.castView(view, R.id.ringtone_dialog_Btn, "field 'ringtone_dialog_Btn'", ImageButton.class);
    // Kept so unbind can still reach the view and remove its listener after the field has been
    // nulled.
    clickableView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // click's reset runs on the main thread, so near-simultaneous taps step the grade only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.ringtone_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.ringtone_dialog_cancel, "field 'ringtone_dialog_cancel'", Button.class);
    target.ringtone_dialog_ok = Utils.findRequiredViewAsType(source, R.id.ringtone_dialog_ok, "field 'ringtone_dialog_ok'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ringtone_button_volume = null;
    target.ringtone_button_vibrate = null;
    target.ringtone_dialog_Btn = null;
    target.ringtone_dialog_cancel = null;
    target.ringtone_dialog_ok = null;

    // Removes the listener so the view no longer calls into a dialog that has been unbound.
    clickableView.setOnClickListener(null);
    clickableView = null;

    this.target = null;
  }
}
