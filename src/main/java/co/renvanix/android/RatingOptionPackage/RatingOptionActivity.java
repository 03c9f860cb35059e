/*
 * Edits the single stored settings row: an on/off switch, a day count from 0 to 90, a choice among
 * three cycles, a 12-hour time and a set of weekdays. onCreate loads the row and wires every
 * control's listener to write straight into that in-memory object. It then applies the enabled
 * state and copies the row into the controls through refreshViews. Nothing reaches the database
 * until saveAndFinish, which runs on the Back key or any toolbar item: it cancels the seven
 * per-day alarms, sets one weekly alarm for each checked day while the switch is on, updates the
 * row and finishes. The seek bar and the text field for the day count each update the other.
 */
package co.renvanix.android.RatingOptionPackage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.ReceiverPackage.TimeReceiver;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.AppSettings;

import java.util.Calendar;

/**
 * Rating Option Activities
 * A settings activity to configure various options for rating
 */
public class RatingOptionActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Backgrounds behind the three cycle buttons. setControlsEnabled swaps them between the
     * untinted drawable resources when enabled and the tinted copies held in backgroundGradation1
     * to 3 when disabled.
     */
    @BindView(R.id.button1_bg) LinearLayout button1_bg;
    @BindView(R.id.button2_bg) LinearLayout button2_bg;
    @BindView(R.id.button3_bg) LinearLayout button3_bg;

    /**
     * Cycle choices 1 to 3. onClick shows doneIcon on the pressed one, clears the images of the
     * other two and stores its number with setCycle.
     */
    @BindView(R.id.cycle_button1) ImageButton cycle_button1;
    @BindView(R.id.cycle_button2) ImageButton cycle_button2;
    @BindView(R.id.cycle_button3) ImageButton cycle_button3;
    @BindView(R.id.option_aweek_text) TextView option_aweek_text;

    @BindView(R.id.option_rating_date) TextView option_rating_date;
    /**
     * The day count as text. It and the seek bar feed each other: a progress change rewrites this
     * text, and Done or Enter here moves the seek bar.
     */
    @BindView(R.id.option_rating_date_editValue) EditText option_rating_date_editValue;
    @BindView(R.id.option_rating_date_minus) ImageButton option_rating_date_minus;
    @BindView(R.id.option_rating_date_plus) ImageButton option_rating_date_plus;
    @BindView(R.id.option_rating_date_seekBar) SeekBar option_rating_date_seekBar;
    @BindView(R.id.option_rating_text) TextView option_rating_text;

    /**
     * One checkbox per weekday. onCheckedChanged stores each flag and recolours its label, and
     * saveAndFinish sets an alarm for each checked box.
     */
    @BindView(R.id.option_rating_monday) CheckBox option_rating_monday;
    @BindView(R.id.option_rating_tuesday) CheckBox option_rating_tuesday;
    @BindView(R.id.option_rating_wednesday) CheckBox option_rating_wednesday;
    @BindView(R.id.option_rating_thursday) CheckBox option_rating_thursday;
    @BindView(R.id.option_rating_friday) CheckBox option_rating_friday;
    @BindView(R.id.option_rating_saturday) CheckBox option_rating_saturday;
    @BindView(R.id.option_rating_sunday) CheckBox option_rating_sunday;

    @BindView(R.id.option_rating_seek_text) TextView option_rating_seek_text;
    @BindView(R.id.option_rating_date_text) TextView option_rating_date_text;
    @BindView(R.id.my_toolbar) Toolbar toolbar;
    @BindView(R.id.option_rating_switch) SwitchCompat option_switch;
    @BindView(R.id.time_picker_text) TextView time_picker_text;
    /**
     * A 12-hour time split over three pickers: item_am_pm is 0 for AM and 1 for PM, item_hour runs
     * 1 to 12 and item_minute 0 to 59, with the ranges set in onCreate.
     */
    @BindView(R.id.item_am_pm) NumberPicker item_am_pm;
    @BindView(R.id.item_hour) NumberPicker item_hour;
    @BindView(R.id.item_minute) NumberPicker item_minute;

    private String className = getClass().getName();

    private Context activityContext;
    /**
     * The one settings row being edited. Every listener writes into this object, and only
     * saveAndFinish persists it.
     */
    private AppSettings ratingOption;
    private DaoSession daoSession;
    private AlarmManager alarmManager;

    /**
     * Icons loaded once in onCreate. doneIcon marks the selected cycle button, and removeIcon and
     * addIcon are the minus and plus images that setControlsEnabled tints through getDrawable.
     */
    private Drawable doneIcon;
    private Drawable removeIcon;
    private Drawable addIcon;

    /**
     * Copies of the cycle backgrounds that onCreate tints bluegrey500 with SRC_ATOP. They are
     * shown only while the controls are disabled.
     */
    private Drawable backgroundGradation1;
    private Drawable backgroundGradation2;
    private Drawable backgroundGradation3;

    /**
     * Set by the minus and plus buttons so the next progress change is rounded to a multiple of 5,
     * as a drag is; onProgressChanged clears it. Minus at 0 or plus at 90 causes no progress
     * change, so the flag stays set and the next change from any source is rounded.
     */
    private boolean seekFromButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_option);
        ButterKnife.bind(this);

        /**
         * Initialize
         */

        // Get daoSession
        daoSession = RenvaNixApplication.getInstance().getDaoSession();

        // Get the stored settings
        ratingOption = daoSession.getAppSettingsDao().queryBuilder().unique();

        // Get AlarmaManager
        alarmManager = (AlarmManager)getSystemService(android.content.Context.ALARM_SERVICE);

        // Set Toolbar
        toolbar.setTitle(R.string.navigation_notification_person_reminder);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Enable or disable the controls with the switch
        option_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the in-memory flag changes here; saveAndFinish reads the switch itself to
                // decide on scheduling. This listener also fires when refreshViews sets the switch
                // to a different state.
                ratingOption.setEnabled(b);
                setControlsEnabled(b);
            }
        });

        // Get context
        activityContext = RatingOptionActivity.this;

        doneIcon = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.ic_done_bluegrey600_24dp);
        removeIcon = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.ic_remove_circle_outline_bluegrey600_24dp);
        addIcon = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.ic_add_circle_outline_bluegrey600_24dp);

        backgroundGradation1 = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.rating_gradation1);
        backgroundGradation1.setColorFilter(ContextCompat.getColor(RatingOptionActivity.this,R.color.bluegrey500), PorterDuff.Mode.SRC_ATOP);

        backgroundGradation2 = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.rating_gradation2);
        backgroundGradation2.setColorFilter(ContextCompat.getColor(RatingOptionActivity.this,R.color.bluegrey500), PorterDuff.Mode.SRC_ATOP);

        backgroundGradation3 = ContextCompat.getDrawable(RatingOptionActivity.this,R.drawable.rating_gradation3);
        backgroundGradation3.setColorFilter(ContextCompat.getColor(RatingOptionActivity.this,R.color.bluegrey500), PorterDuff.Mode.SRC_ATOP);

        // Set max_value to seekbar
        option_rating_date_minus.setImageDrawable(removeIcon);
        option_rating_date_plus.setImageDrawable(addIcon);
        // 90 is the top of the day range, and afterTextChanged and onClick use the same bound.
        option_rating_date_seekBar.setMax(90);

        // Button onClick enabled
        option_rating_date_minus.setOnClickListener(this);
        option_rating_date_plus.setOnClickListener(this);

        option_rating_date_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Drags and minus/plus presses snap down to a multiple of 5: a drag to 37 stores
                // 35, and minus from a typed 37 asks for 32, which stores 30. The knob itself
                // stays at the unrounded position; only the text and the stored value are rounded.
                if (fromUser || seekFromButton) {

                    int roundProgress = i / 5 * 5;

                    //　シークバーのノブを5刻みで移動させる
                    option_rating_date_editValue.setText(String.valueOf(roundProgress));
                    ratingOption.setRatingDays(roundProgress);

                    seekFromButton = false;

                } else {
                    // Other programmatic changes, from Done in the text field or from
                    // refreshViews, keep the exact value, so a typed 37 stays 37. Writing the text
                    // triggers afterTextChanged, which leaves values up to 90 alone.
                    option_rating_date_editValue.setText(String.valueOf(i));
                    ratingOption.setRatingDays(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Main value edit listener
        option_rating_date_editValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Listen enter value
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter with non-empty text moves the seek bar. The seek bar clamps the
                // value to 0..90 and then updates the text and the stored count through
                // onProgressChanged. Returning false leaves the event unconsumed, so the default
                // editor action still runs.
                if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && v.length() != 0) {
                    option_rating_date_seekBar.setProgress(Integer.parseInt(v.getText().toString()));
                }
                return false;
            }
        });

        // Cahnged text
        option_rating_date_editValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence c, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {

                // Change text != empty
                if (s.length() != 0) {
                    // Change min/max value
                    if (Integer.parseInt(s.toString()) > 90) {
                        // Values over 90 are replaced with 90 and stored at once. The setText
                        // below re-enters this method with "90", which passes the check, so the
                        // recursion stops after one level. Values up to 90 are not stored here;
                        // they reach ratingOption through the seek bar on Done, or through
                        // onKeyDown on Back.
                        Toast.makeText(getApplicationContext(), getString(R.string.max_Toast),Toast.LENGTH_SHORT).show();
                        option_rating_date_editValue.setText("90");
                        ratingOption.setRatingDays(90);

                        // Move the text cursor
                        option_rating_date_editValue.setSelection(option_rating_date_editValue.length());
                    }
                }
            }
        });


        // Set Time Picker
        item_am_pm.setMinValue(0);
        item_am_pm.setMaxValue(1);
        item_hour.setMinValue(1);
        item_hour.setMaxValue(12);
        item_minute.setMinValue(0);
        item_minute.setMaxValue(59);

        // Index 0 shows AM and 1 shows PM, matching the 0..1 range set above and the stored amPm
        // value.
        String strAmPm[] = {"AM", "PM"};
        item_am_pm.setDisplayedValues(strAmPm);

        item_am_pm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                ratingOption.setAmPm(newVal);
            }
        });

        item_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // The hour is stored as 1 to 12. Crossing between 11 and 12 in either direction
                // flips AM/PM, as on a 12-hour clock: moving 11 AM to 12 gives 12 PM. The 12 to 1
                // wrap does not flip. setValue does not fire the AM/PM listener, so the stored
                // amPm is brought into line only in saveAndFinish.
                ratingOption.setHour(newVal);
                // Auto manage am/PM
                if ((oldVal == 11 && newVal == 12) || (oldVal == 12 && newVal == 11)) {
                    item_am_pm.setValue(item_am_pm.getValue() == 0 ? 1 : 0 );
                }
            }
        });

        item_minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // A minute wrap carries into the hour. Going from 59 to 0 moves the hour from 12
                // to 1 or from 5 to 6, and going from 0 to 59 moves it from 1 to 12 or from 6 to
                // 5. setValue skips the hour listener, so an hour carried across 11 and 12 flips
                // AM/PM here as that listener does.
                ratingOption.setMinute(newVal);
                // Line for hour change
                if ( oldVal == 59 && newVal == 0 ) {
                    item_hour.setValue(item_hour.getValue() == 12 ? 1 : item_hour.getValue() + 1);
                } else if ( oldVal == 0 && newVal == 59 ) {
                    item_hour.setValue(item_hour.getValue() == 1 ? 12 : item_hour.getValue() - 1);
                }
                // Tested after the hour has moved. At 11:59 AM, rolling the minute to 00 makes the
                // hour 12 and flips to PM. At 12:00 PM, rolling back to 59 makes the hour 11 and
                // flips to AM.
                if ((oldVal == 59 && newVal == 0 && item_hour.getValue() == 12) || (oldVal == 0 && newVal == 59 && item_hour.getValue() == 11)) {
                    item_am_pm.setValue(item_am_pm.getValue() == 0 ? 1 : 0 );
                }
            }
        });

        option_rating_monday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_tuesday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_wednesday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_thursday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_friday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_saturday.setOnCheckedChangeListener(RatingOptionActivity.this);
        option_rating_sunday.setOnCheckedChangeListener(RatingOptionActivity.this);

        // All button onClick enabled
        cycle_button1.setOnClickListener(this);
        cycle_button2.setOnClickListener(this);
        cycle_button3.setOnClickListener(this);

        // setControlsEnabled runs before refreshViews copies the row into the controls, so the
        // day-label colours it picks come from the checkboxes' layout state. onCheckedChanged then
        // recolours any box that refreshViews changes.
        setControlsEnabled(ratingOption.isEnabled());
        refreshViews();
    }

    /**
     * Copies the row into the controls. setChecked and setProgress calls that change a value fire
     * their listeners, which write the same value back into ratingOption; NumberPicker.setValue
     * fires none.
     */
    public void refreshViews() {

        //Set value
        option_switch.setChecked(ratingOption.isEnabled());

        // The text is also set directly because setProgress fires no callback when the progress is
        // unchanged. The cursor then goes to the end of the text.
        option_rating_date_seekBar.setProgress(ratingOption.getRatingDays());
        option_rating_date_editValue.setText(String.valueOf(ratingOption.getRatingDays()));
        option_rating_date_editValue.setSelection(option_rating_date_editValue.length());

        // Only the button for the stored cycle gets doneIcon and a tag holding its number. A cycle
        // outside 1 to 3 marks no button.
        if (ratingOption.getCycle() == 1) {
            cycle_button1.setImageDrawable(doneIcon);
            cycle_button1.setTag(ratingOption.getCycle());
        } else if (ratingOption.getCycle() == 2) {
            cycle_button2.setImageDrawable(doneIcon);
            cycle_button2.setTag(ratingOption.getCycle());
        } else if (ratingOption.getCycle() == 3) {
            cycle_button3.setImageDrawable(doneIcon);
            cycle_button3.setTag(ratingOption.getCycle());
        }

        // Set time
        item_am_pm.setValue(ratingOption.getAmPm());
        item_hour.setValue(ratingOption.getHour());
        item_minute.setValue(ratingOption.getMinute());

        option_rating_monday.setChecked(ratingOption.isMonday());
        option_rating_tuesday.setChecked(ratingOption.isTuesday());
        option_rating_wednesday.setChecked(ratingOption.isWednesday());
        option_rating_thursday.setChecked(ratingOption.isThursday());
        option_rating_wednesday.setChecked(ratingOption.isWednesday());
        option_rating_friday.setChecked(ratingOption.isFriday());
        option_rating_saturday.setChecked(ratingOption.isSaturday());
        option_rating_sunday.setChecked(ratingOption.isSunday());

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.option_rating_monday) {
            ratingOption.setMonday(b);
            if (b) {
                option_rating_monday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_monday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
        } else if (compoundButton.getId() == R.id.option_rating_tuesday) {
            ratingOption.setTuesday(b);
            if (b) {
                option_rating_tuesday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_tuesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
        } else if (compoundButton.getId() == R.id.option_rating_wednesday) {
            ratingOption.setWednesday(b);
            if (b) {
                option_rating_wednesday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_wednesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
        } else if (compoundButton.getId() == R.id.option_rating_thursday) {
            ratingOption.setThursday(b);
            if (b) {
                option_rating_thursday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_thursday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
        } else if (compoundButton.getId() == R.id.option_rating_friday) {
            ratingOption.setFriday(b);
            if (b) {
                option_rating_friday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_friday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
        } else if (compoundButton.getId() == R.id.option_rating_saturday) {
            ratingOption.setSaturday(b);
            if (b) {
                option_rating_saturday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_saturday.setTextColor(ContextCompat.getColor(this, R.color.google_blue));
            }
        } else if (compoundButton.getId() == R.id.option_rating_sunday) {
            ratingOption.setSunday(b);
            if (b) {
                option_rating_sunday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_sunday.setTextColor(ContextCompat.getColor(this, R.color.google_red));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.option_rating_date_minus) {

            seekFromButton = true;

            if ( option_rating_date_seekBar.getProgress() > 0 ) {
                // From a progress of 3 this asks for -2, which the seek bar clamps to 0. From 88,
                // plus asks for 93 and lands on 90.
                option_rating_date_seekBar.setProgress(option_rating_date_seekBar.getProgress() - 5);
            } else {
                Toast.makeText(activityContext, getString(R.string.down_Toast), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.option_rating_date_plus) {

            seekFromButton = true;

            if ( option_rating_date_seekBar.getProgress() < 90 ) {
                option_rating_date_seekBar.setProgress(option_rating_date_seekBar.getProgress() + 5);
            } else {
                Toast.makeText(activityContext, getString(R.string.up_Toast), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.cycle_button1) {
            cycle_button1.setImageDrawable(doneIcon);
            // setImageResource(0) removes the image, so exactly one of the three buttons stays
            // marked.
            cycle_button2.setImageResource(0);
            cycle_button3.setImageResource(0);
            ratingOption.setCycle(1);
        } else if (view.getId() == R.id.cycle_button2) {
            cycle_button2.setImageDrawable(doneIcon);
            cycle_button1.setImageResource(0);
            cycle_button3.setImageResource(0);
            ratingOption.setCycle(2);
        } else if (view.getId() == R.id.cycle_button3) {
            cycle_button3.setImageDrawable(doneIcon);
            cycle_button2.setImageResource(0);
            cycle_button1.setImageResource(0);
            ratingOption.setCycle(3);
        }
    }

    /**
     * Enables or disables every editing control except the switch itself. Labels, icons and picker
     * text turn grey800 when on and grey500 when off. When enabled, the day labels get the same
     * checked and unchecked colours as onCheckedChanged; when disabled, all seven are grey500.
     */
    public void  setControlsEnabled(boolean b) {
        option_rating_date_editValue.setEnabled(b);
        option_rating_date_minus.setEnabled(b);
        option_rating_date_plus.setEnabled(b);
        option_rating_date_seekBar.setEnabled(b);
        cycle_button1.setEnabled(b);
        cycle_button2.setEnabled(b);
        cycle_button3.setEnabled(b);
        option_rating_monday.setEnabled(b);
        option_rating_tuesday.setEnabled(b);
        option_rating_wednesday.setEnabled(b);
        option_rating_thursday.setEnabled(b);
        option_rating_friday.setEnabled(b);
        option_rating_saturday.setEnabled(b);
        option_rating_sunday.setEnabled(b);

        item_am_pm.setEnabled(b);
        item_hour.setEnabled(b);
        item_minute.setEnabled(b);

        if (b) {
            option_rating_seek_text.setText(R.string.on);
            option_rating_seek_text.setTextColor(ContextCompat.getColor(this, R.color.grey800));
            option_rating_date.setTextColor(ContextCompat.getColor(this, R.color.grey800));
            option_rating_date_text.setTextColor(ContextCompat.getColor(this, R.color.grey800));
            option_rating_text.setTextColor(ContextCompat.getColor(this, R.color.grey800));
            time_picker_text.setTextColor(ContextCompat.getColor(this, R.color.grey800));
            option_aweek_text.setTextColor(ContextCompat.getColor(this, R.color.grey800));

            cycle_button1.setClickable(true);
            cycle_button2.setClickable(true);
            cycle_button3.setClickable(true);

            // Reloading the resources gives untinted backgrounds, while the disabled branch uses
            // the tinted copies from onCreate.
            button1_bg.setBackgroundResource(R.drawable.rating_gradation1);
            button2_bg.setBackgroundResource(R.drawable.rating_gradation2);
            button3_bg.setBackgroundResource(R.drawable.rating_gradation3);

            if (option_rating_monday.isChecked()) {
                option_rating_monday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_monday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
            if (option_rating_tuesday.isChecked()) {
                option_rating_tuesday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_tuesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
            if (option_rating_wednesday.isChecked()) {
                option_rating_wednesday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_wednesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
            if (option_rating_thursday.isChecked()) {
                option_rating_thursday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_thursday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
            if (option_rating_friday.isChecked()) {
                option_rating_friday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_friday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            }
            if (option_rating_saturday.isChecked()) {
                option_rating_saturday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_saturday.setTextColor(ContextCompat.getColor(this, R.color.google_blue));
            }
            if (option_rating_sunday.isChecked()) {
                option_rating_sunday.setTextColor(ContextCompat.getColor(this, R.color.choicecolor));
            } else {
                option_rating_sunday.setTextColor(ContextCompat.getColor(this, R.color.google_red));
            }

            // These drawables are removeIcon and addIcon from onCreate, so the tint lands on those
            // objects. The picker text below is reached through each NumberPicker's first child,
            // cast to TextView.
            option_rating_date_minus.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.grey800), PorterDuff.Mode.SRC_ATOP);
            option_rating_date_plus.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.grey800), PorterDuff.Mode.SRC_ATOP);

            ((TextView)item_am_pm.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey800));
            ((TextView)item_minute.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey800));
            ((TextView)item_hour.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey800));
        } else {

            cycle_button1.setClickable(false);
            cycle_button2.setClickable(false);
            cycle_button3.setClickable(false);

            button1_bg.setBackground(backgroundGradation1);
            button2_bg.setBackground(backgroundGradation2);
            button3_bg.setBackground(backgroundGradation3);

            // The label beside the switch reads off while the controls are disabled.
            option_rating_seek_text.setText(R.string.off);
            option_rating_seek_text.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_date.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_date_text.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_text.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            time_picker_text.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_aweek_text.setTextColor(ContextCompat.getColor(this, R.color.grey500));

            option_rating_monday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_tuesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_wednesday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_thursday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_friday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_saturday.setTextColor(ContextCompat.getColor(this, R.color.grey500));
            option_rating_sunday.setTextColor(ContextCompat.getColor(this, R.color.grey500));

            // The same two icon drawables are greyed out for the disabled state.
            option_rating_date_minus.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.grey500), PorterDuff.Mode.SRC_ATOP);
            option_rating_date_plus.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.grey500), PorterDuff.Mode.SRC_ATOP);

            ((TextView)item_am_pm.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey500));
            ((TextView)item_minute.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey500));
            ((TextView)item_hour.getChildAt(0)).setTextColor(ContextCompat.getColor(this, R.color.grey500));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, text typed without pressing Done is stored as the day count as it stands,
        // unrounded: a typed 37 is saved as 37. Empty text keeps the previous count.
        // super.onKeyDown still runs afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (option_rating_date_editValue.length() != 0) {
                ratingOption.setRatingDays(Integer.parseInt(option_rating_date_editValue.getText().toString()));
            }
            saveAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including the home-up arrow set in onCreate, saves and closes.
        saveAndFinish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters here. All seven possible alarms are cancelled before any is set, so a day
     * unchecked since the last save loses its alarm, and the new alarms get fresh PendingIntents.
     * With the switch off nothing is rescheduled, so saving leaves no alarms at all.
     */
    public void saveAndFinish () {

        // Reflect the switch state in the application's switch view
        RenvaNixApplication.getInstance().getSwitchView().setChecked(option_switch.isChecked());

        // Cancel any existing alarms for the app
        cancelAlarms();

        if (option_switch.isChecked()) {

            // The loop index is the Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday,
            // mapped to its checkbox. scheduleAlarm also uses it as the PendingIntent request
            // code.
            for (int i = 1; i < 8; i++) {
                switch (i) {
                    case 1:
                        if (option_rating_sunday.isChecked()) {
                            scheduleAlarm(1);
                        }
                        break;
                    case 2:
                        if (option_rating_monday.isChecked()) {
                            scheduleAlarm(2);
                        }
                        break;
                    case 3:
                        if (option_rating_tuesday.isChecked()) {
                            scheduleAlarm(3);
                        }
                        break;
                    case 4:
                        if (option_rating_wednesday.isChecked()) {
                            scheduleAlarm(4);
                        }
                        break;
                    case 5:
                        if (option_rating_thursday.isChecked()) {
                            scheduleAlarm(5);
                        }
                        break;
                    case 6:
                        if (option_rating_friday.isChecked()) {
                            scheduleAlarm(6);
                        }
                        break;
                    case 7:
                        if (option_rating_saturday.isChecked()) {
                            scheduleAlarm(7);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
        // A minute or hour wrap moves the pickers without their listeners, so the row takes
        // the values the alarms were set from.
        ratingOption.setAmPm(item_am_pm.getValue());
        // The minute is not copied because the minute picker changes only through its own
        // listener, which already stored it. update writes the row by its key.
        ratingOption.setHour(item_hour.getValue());
        daoSession.getAppSettingsDao().update(ratingOption);

        // Finish the activity
        finish();
    }

    /**
     * Sets a weekly repeating RTC_WAKEUP alarm for the given day, which uses Calendar.DAY_OF_WEEK
     * numbering (1 is Sunday, 7 is Saturday). The time comes from the pickers, not from
     * ratingOption. The 12-hour value maps to the hour of day as hour % 12, plus 12 for PM: 12 AM
     * gives 0, 12 PM gives 12, 3 PM gives 15. The repeat interval is INTERVAL_DAY * 7, which is
     * 604,800,000 ms. The PendingIntent is created with flag 0 after cancelAlarms has run with
     * FLAG_CANCEL_CURRENT, so it is a new one carrying the current "day" extra.
     */
    public void scheduleAlarm(int day) {

        // Convert the selected 12-hour time to the hour of the day
        int hour = item_hour.getValue() % 12 + (item_am_pm.getValue() == 0 ? 0 : 12);

        // Build the alarm time
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // set day
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // Seconds and milliseconds keep the current clock's values. For example, saving on a
        // Wednesday at 10:00:30 for Wednesday (4) at 9:00 AM gives Wednesday 09:00:30. That time
        // has already passed, so the alarm first fires the next Wednesday.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, item_minute.getValue());
        // A time already past this week starts next week, so saving does not fire it at once.
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            calendar.add(Calendar.WEEK_OF_YEAR, 1);

        // Create an intent pointing to the TimeReceiver class
        Intent intent = new Intent(this, TimeReceiver.class);

        // Indicate the selected day in the intent's extra
        intent.putExtra("day", day);

        // Create a PendingIntent for the TimeReceiver intent to be broadcast at alarm time
        PendingIntent sender = PendingIntent.getBroadcast(this,day,intent,0);

        // Setup a weekly repeating event
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, sender);
    }

    /**
     * Clears the alarms for request codes 1 to 7, the codes scheduleAlarm uses. Each pass builds
     * an intent for TimeReceiver like scheduleAlarm's but without the extra, which PendingIntent
     * matching ignores. FLAG_CANCEL_CURRENT cancels any existing PendingIntent for that code and
     * returns a new one. AlarmManager.cancel then drops any alarm matching it, and sender.cancel
     * discards the new PendingIntent.
     */
    public void cancelAlarms() {

        for (int i = 1; i < 8; i++) {
            // Create an intent pointing to the TimeReceiver class
            Intent intent = new Intent(this, TimeReceiver.class);

            // Create a PendingIntent for the TimeReceiver
            PendingIntent sender = PendingIntent.getBroadcast(this,i,intent,PendingIntent.FLAG_CANCEL_CURRENT);

            // Cancel any possible alarm
            if (sender != null) {
                alarmManager.cancel(sender);
                sender.cancel();
            }
        }
    }
}
