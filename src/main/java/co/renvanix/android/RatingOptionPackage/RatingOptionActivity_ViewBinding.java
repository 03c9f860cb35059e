/*
 * Binds the views of a RatingOptionActivity layout onto the activity's fields and later clears
 * them. The constructor looks up each view by resource id inside the given root view and assigns
 * it directly onto the target, cast to that field's type. unbind sets the same fields back to null
 * and drops the target. Construct the binding only after the layout is inflated into source, and
 * call unbind at most once, because a second call throws.
 */
package co.renvanix.android.RatingOptionPackage;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

/**
 * T is bounded by RatingOptionActivity, so a subclass instance can be passed and its inherited
 * fields get filled. The fields are assigned directly from this class, so they must be visible
 * from this package and not private.
 */
public class RatingOptionActivity_ViewBinding<T extends RatingOptionActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, and that null is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Each lookup throws if its id is not found under source or the view has a different class, and
   * the description string names the field in that error. Removing or retyping any of these views
   * in the layout therefore breaks construction before the activity can use them.
   */
  public RatingOptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field and id names differ here: option_switch is filled from the view whose id is
    // option_rating_switch.
    target.option_switch = Utils.findRequiredViewAsType(source, R.id.option_rating_switch, "field 'option_switch'", SwitchCompat.class);
    target.cycle_button1 = Utils.findRequiredViewAsType(source, R.id.cycle_button1, "field 'cycle_button1'", ImageButton.class);
    target.cycle_button2 = Utils.findRequiredViewAsType(source, R.id.cycle_button2, "field 'cycle_button2'", ImageButton.class);
    target.cycle_button3 = Utils.findRequiredViewAsType(source, R.id.cycle_button3, "field 'cycle_button3'", ImageButton.class);
    target.item_am_pm = Utils.findRequiredViewAsType(source, R.id.item_am_pm, "field 'item_am_pm'", NumberPicker.class);
    target.item_hour = Utils.findRequiredViewAsType(source, R.id.item_hour, "field 'item_hour'", NumberPicker.class);
    target.item_minute = Utils.findRequiredViewAsType(source, R.id.item_minute, "field 'item_minute'", NumberPicker.class);
    target.option_rating_date_seekBar = Utils.findRequiredViewAsType(source, R.id.option_rating_date_seekBar, "field 'option_rating_date_seekBar'", SeekBar.class);
    target.option_rating_monday = Utils.findRequiredViewAsType(source, R.id.option_rating_monday, "field 'option_rating_monday'", CheckBox.class);
    target.option_rating_tuesday = Utils.findRequiredViewAsType(source, R.id.option_rating_tuesday, "field 'option_rating_tuesday'", CheckBox.class);
    target.option_rating_wednesday = Utils.findRequiredViewAsType(source, R.id.option_rating_wednesday, "field 'option_rating_wednesday'", CheckBox.class);
    target.option_rating_thursday = Utils.findRequiredViewAsType(source, R.id.option_rating_thursday, "field 'option_rating_thursday'", CheckBox.class);
    target.option_rating_friday = Utils.findRequiredViewAsType(source, R.id.option_rating_friday, "field 'option_rating_friday'", CheckBox.class);
    target.option_rating_saturday = Utils.findRequiredViewAsType(source, R.id.option_rating_saturday, "field 'option_rating_saturday'", CheckBox.class);
    target.option_rating_sunday = Utils.findRequiredViewAsType(source, R.id.option_rating_sunday, "field 'option_rating_sunday'", CheckBox.class);
    target.option_rating_date_editValue = Utils.findRequiredViewAsType(source, R.id.option_rating_date_editValue, "field 'option_rating_date_editValue'", EditText.class);
    target.option_rating_date_minus = Utils.findRequiredViewAsType(source, R.id.option_rating_date_minus, "field 'option_rating_date_minus'", ImageButton.class);
    target.option_rating_date_plus = Utils.findRequiredViewAsType(source, R.id.option_rating_date_plus, "field 'option_rating_date_plus'", ImageButton.class);
    // Another name mismatch: the toolbar field is filled from the view with id my_toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.option_rating_seek_text = Utils.findRequiredViewAsType(source, R.id.option_rating_seek_text, "field 'option_rating_seek_text'", TextView.class);
    target.option_rating_date = Utils.findRequiredViewAsType(source, R.id.option_rating_date, "field 'option_rating_date'", TextView.class);
    target.option_rating_date_text = Utils.findRequiredViewAsType(source, R.id.option_rating_date_text, "field 'option_rating_date_text'", TextView.class);
    target.option_rating_text = Utils.findRequiredViewAsType(source, R.id.option_rating_text, "field 'option_rating_text'", TextView.class);
    target.time_picker_text = Utils.findRequiredViewAsType(source, R.id.time_picker_text, "field 'time_picker_text'", TextView.class);
    target.option_aweek_text = Utils.findRequiredViewAsType(source, R.id.option_aweek_text, "field 'option_aweek_text'", TextView.class);
    target.button1_bg = Utils.findRequiredViewAsType(source, R.id.button1_bg, "field 'button1_bg'", LinearLayout.class);
    target.button2_bg = Utils.findRequiredViewAsType(source, R.id.button2_bg, "field 'button2_bg'", LinearLayout.class);
    target.button3_bg = Utils.findRequiredViewAsType(source, R.id.button3_bg, "field 'button3_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the guard and the clearing below all work on one reference.
    T target = this.target;
    // Fails fast on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must mirror the assignments in the constructor. A field bound there but not
    // cleared here keeps its view reference after unbind.
    target.option_switch = null;
    target.cycle_button1 = null;
    target.cycle_button2 = null;
    target.cycle_button3 = null;
    target.item_am_pm = null;
    target.item_hour = null;
    target.item_minute = null;
    target.option_rating_date_seekBar = null;
    target.option_rating_monday = null;
    target.option_rating_tuesday = null;
    target.option_rating_wednesday = null;
    target.option_rating_thursday = null;
    target.option_rating_friday = null;
    target.option_rating_saturday = null;
    target.option_rating_sunday = null;
    target.option_rating_date_editValue = null;
    target.option_rating_date_minus = null;
    target.option_rating_date_plus = null;
    target.toolbar = null;
    target.option_rating_seek_text = null;
    target.option_rating_date = null;
    target.option_rating_date_text = null;
    target.option_rating_text = null;
    target.time_picker_text = null;
    target.option_aweek_text = null;
    target.button1_bg = null;
    target.button2_bg = null;
    target.button3_bg = null;

    // Cleared last, so any later unbind call reaches the guard above and throws.
    this.target = null;
  }
}
