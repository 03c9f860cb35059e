/*
 * Connects GameModeDialog's seven view fields to views in the dialog layout and clears them again.
 * The constructor looks up each id in source, checks the view's type and assigns it to the
 * target's field. unbind sets every field to null and then drops the target, so a second unbind
 * throws.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class GameModeDialog_ViewBinding<T extends GameModeDialog> implements Unbinder {
  protected T target;

  public GameModeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type, so the layout must contain all seven views.
    target.sms_text = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'sms_text'", EditText.class);
    target.game_ok = Utils.findRequiredViewAsType(source, R.id.game_ok, "field 'game_ok'", Button.class);
    target.game_cancel = Utils.findRequiredViewAsType(source, R.id.game_cancel, "field 'game_cancel'", Button.class);
    target.radio_edit_sms = Utils.findRequiredViewAsType(source, R.id.radio_edit_sms, "field 'radio_edit_sms'", RadioButton.class);
    target.radio_send_sms = Utils.findRequiredViewAsType(source, R.id.radio_send_sms, "field 'radio_send_sms'", RadioButton.class);
    target.radio_no_reply_sms = Utils.findRequiredViewAsType(source, R.id.radio_no_reply_sms, "field 'radio_no_reply_sms'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sms_text = null;
    target.game_ok = null;
    target.game_cancel = null;
    target.radio_edit_sms = null;
    target.radio_send_sms = null;
    target.radio_no_reply_sms = null;
    target.radioGroup = null;

    this.target = null;
  }
}
