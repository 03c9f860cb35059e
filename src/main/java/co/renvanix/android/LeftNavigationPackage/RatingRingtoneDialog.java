/*
 * A dialog for the rating alert options: an image button that cycles a grade from 0 to 3, plus
 * silent and vibration checkboxes that exclude each other. onCreate loads the single
 * RatingOptionEntity row, stores the phone's current ringer mode in it at once, and shows the
 * stored grade, which the image button also keeps as its tag. A grade click writes to the database
 * immediately. The checkbox states are saved only when OK is pressed, and any other button just
 * closes the dialog.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.db.DaoSession;
import co.renvanix.android.db.RatingOptionEntity;

public class RatingRingtoneDialog extends Dialog implements View.OnClickListener {
    private String className = getClass().getName();

    private Context context;
    /**
     * Taken from the application object in the constructor, so it is ready before onCreate runs
     * its queries.
     */
    private DaoSession daoSession;
    private AudioManager audioManager;
    /**
     * The single options row, loaded in onCreate and updated in place by every save in this
     * dialog.
     */
    private RatingOptionEntity ringtoneSettings;
    private Vibrator vibrator;

    @BindView(R.id.ringtone_button_volume)
    CheckBox ringtone_button_volume;
    @BindView(R.id.ringtone_button_vibrate)
    CheckBox ringtone_button_vibrate;
    @BindView(R.id.ringtone_dialog_ok)
    Button ringtone_dialog_ok;
    @BindView(R.id.ringtone_dialog_cancel)
    Button ringtone_dialog_cancel;
    @BindView(R.id.ringtone_dialog_Btn)
    ImageButton ringtone_dialog_Btn;

    public RatingRingtoneDialog(Context context) {
        super(context);
        this.context = context;
        daoSession = RenvaNixApplication.getInstance().getDaoSession();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ringtone_dialog_ok:
                // The grade comes from the button's tag, which onCreate and onBtnClick keep equal
                // to the entity's grade.
                ringtoneSettings.setGrade((int) ringtone_dialog_Btn.getTag());
                ringtoneSettings.setSilent(ringtone_button_volume.isChecked());
                ringtoneSettings.setVibration(ringtone_button_vibrate.isChecked());
                daoSession.getRatingOptionEntityDao().update(ringtoneSettings);
                dismiss();
                break;
            // Cancel, or any other view, closes without saving the checkboxes; a grade already
            // picked with the cycle button stays stored.
            default:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_rating_ringtone);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);


        // Both services are obtained before saveRingerMode and onBtnClick, which use them.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        ringtoneSettings = daoSession.getRatingOptionEntityDao().queryBuilder().unique();
        ringtone_dialog_ok.setOnClickListener(this);
        ringtone_dialog_cancel.setOnClickListener(this);

        // The tag holds the current grade as an Integer, so each click can step it without another
        // query.
        ringtone_dialog_Btn.setTag(ringtoneSettings.getGrade());
        showButtonIcon(ringtoneSettings.getGrade());
        // Runs every time the dialog opens, so the saved ringer mode always reflects the phone's
        // state at that moment.
        saveRingerMode();

        // Checking one box clears the other, so at most one of silent and vibration is on. For
        // example, checking volume unchecks vibrate; vibrate's listener then sees volume checked
        // and only greys its own icon. In that branch, setChecked(true) on a box that is already
        // checked fires no further event.
        ringtone_button_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    buttonView.setBackgroundResource(R.drawable.ic_volume_off_black_36dp);
                    ringtone_button_vibrate.setChecked(false);
                } else if (ringtone_button_vibrate.isChecked() == false) {
                    buttonView.setBackgroundResource(R.drawable.ic_volume_off_grey500_36dp);
                } else {
                    buttonView.setBackgroundResource(R.drawable.ic_volume_off_grey500_36dp);
                    ringtone_button_vibrate.setChecked(true);
                }
            }
        });
        ringtone_button_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    buttonView.setBackgroundResource(R.drawable.ic_vibration_black_36dp);
                    ringtone_button_volume.setChecked(false);
                } else if (ringtone_button_volume.isChecked() == false) {
                    buttonView.setBackgroundResource(R.drawable.ic_vibration_grey500_36dp);
                } else {
                    buttonView.setBackgroundResource(R.drawable.ic_vibration_grey500_36dp);
                    ringtone_button_volume.setChecked(true);
                }
            }
        });
        // Applied after both listeners are in place, so a stored true runs a listener that sets
        // the icon and clears the other box. If both are stored true, volume is checked first,
        // then checking vibrate unchecks it, so vibration wins.
        ringtone_button_volume.setChecked(ringtoneSettings.getSilent());
        ringtone_button_vibrate.setChecked(ringtoneSettings.getVibration());
    }


    /**
     * Maps the phone's ringer mode to 0 for silent, 1 for vibrate and 2 for any other mode, then
     * writes the row right away.
     */
    public void saveRingerMode() { //음량 정보 저장
        if (audioManager.getRingerMode() == audioManager.RINGER_MODE_SILENT)
            ringtoneSettings.setRingerMode(0);
        else if (audioManager.getRingerMode() == audioManager.RINGER_MODE_VIBRATE)
            ringtoneSettings.setRingerMode(1);
        else
            ringtoneSettings.setRingerMode(2);
        daoSession.getRatingOptionEntityDao().update(ringtoneSettings);
    }


    @OnClick(R.id.ringtone_dialog_Btn)
    public void onBtnClick(View v) { //알람주기 버튼 리스너

        // Each click buzzes for 100 ms as feedback, then steps the grade one place up and wraps
        // around: a tag of 3 becomes 0.
        vibrator.vibrate(100);
        if ((int) v.getTag() == 0) {
            v.setTag(1);
            ringtoneSettings.setGrade(1);
            showButtonIcon(1);
        } else if ((int) v.getTag() == 1) {
            v.setTag(2);
            ringtoneSettings.setGrade(2);
            showButtonIcon(2);
        } else if ((int) v.getTag() == 2) {
            v.setTag(3);
            ringtoneSettings.setGrade(3);
            showButtonIcon(3);
        } else if ((int) v.getTag() == 3) {
            v.setTag(0);
            ringtoneSettings.setGrade(0);
            showButtonIcon(0);
        }

        // Saved on every click, so the grade is kept even if the dialog is then cancelled. A tag
        // outside 0 to 3 matches no branch, so the row is written back unchanged.
        daoSession.getRatingOptionEntityDao().update(ringtoneSettings);

    }

    public void showButtonIcon(int days) { //days가 0 1 2 3으로 들어오면 0은 '안함'이고 나머진 1, 2, 3일을 의미
        // Values other than 0 to 3 leave the current image in place.
        if (days == 0)
            ringtone_dialog_Btn.setImageResource(R.drawable.gradation4);
        else if (days == 1)
            ringtone_dialog_Btn.setImageResource(R.drawable.gradation);
        else if (days == 2)
            ringtone_dialog_Btn.setImageResource(R.drawable.gradation2);
        else if (days == 3)
            ringtone_dialog_Btn.setImageResource(R.drawable.gradation3);
    }


}
