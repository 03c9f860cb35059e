/*
 * A dialog where the user chooses how game mode answers by SMS: with their own text, with the
 * app's stock text, or with no reply. onCreate loads the single GameModeSetting row and checks the
 * radio button for its stored mode. Checking a button runs onCheckedChanged, which shows or hides
 * the text box and records the choice in smsMode. OK copies smsMode and the matching text into the
 * same row object and writes it back; Cancel closes without saving. The listeners use the row read
 * in onCreate, so they rely on onCreate having run first.
 */
package co.renvanix.android.LeftNavigationPackage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.db.GameModeSetting;

//게임 모드 다이얼로그.

public class GameModeDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private String className = getClass().getName();
    private Context context;
    private RenvaNixApplication app;

    private GameModeSetting setting;
    /**
     * Mode chosen in the dialog: 0 for typed text, 1 for stock text, 2 for no reply. The starting
     * 1 is replaced as soon as onCreate checks the button for the stored mode.
     */
    private int smsMode=1;

    @BindView(R.id.edit_sms)
    EditText sms_text;
    @BindView(R.id.game_ok)
    Button game_ok;
    @BindView(R.id.game_cancel)
    Button game_cancel;
    @BindView(R.id.radio_edit_sms)
    RadioButton radio_edit_sms;
    @BindView(R.id.radio_send_sms)
    RadioButton radio_send_sms;
    @BindView(R.id.radio_no_reply_sms)
    RadioButton radio_no_reply_sms;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;


    public GameModeDialog(Context context) {
        super(context);
        this.context = context;
        app = RenvaNixApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {//버튼들 리스너 등록, 항목 초기화 (값 불러오기)
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_gamemode);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        // The dialog edits this one row in place, and OK later updates this same object rather
        // than a fresh query.
        setting = app.getDaoSession().getGameModeSettingDao().queryBuilder().unique();

        //요기서는 리스너와, 값 초기화
        game_ok.setOnClickListener(this);
        game_cancel.setOnClickListener(this);

        // Registered before the stored mode is checked below, so that check already runs
        // onCheckedChanged and brings smsMode and the text box in line with the saved setting.
        radioGroup.setOnCheckedChangeListener(this);
        // Hidden by default; only the typed-text choice makes it visible.
        sms_text.setVisibility(View.GONE);

        // Any stored mode other than 0 or 1, for example 2 or 5, selects the no-reply button.
        if (setting.getSmsMode() == 0)
            radio_edit_sms.setChecked(true);
        else if (setting.getSmsMode() == 1)
            radio_send_sms.setChecked(true);
        else
            radio_no_reply_sms.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_ok:
                // Mode 0 saves what was typed, mode 1 saves the app's send_sms string, and mode 2
                // leaves the previously saved text as it was.
                if (smsMode == 0)
                    setting.setSmsText(sms_text.getText().toString());
                else if (smsMode == 1)
                    setting.setSmsText(context.getString(R.string.send_sms));
                setting.setSmsMode(smsMode);
                // The row is written before the dialog closes, so the new mode is in the database
                // once the dialog is gone.
                app.getDaoSession().getGameModeSettingDao().update(setting);
                dismiss();
                break;
            case R.id.game_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each time the typed-text choice is picked, the box is refilled from the saved setting,
        // so text typed before switching to another choice is not kept.
        switch (checkedId) {
            case R.id.radio_edit_sms:
                sms_text.setVisibility(View.VISIBLE);
                sms_text.setTextColor(Color.BLACK);
                sms_text.setSelection(sms_text.length());
                sms_text.setMaxLines(2);
                sms_text.setText(setting.getSmsText());
                smsMode = 0;
                break;
            case R.id.radio_send_sms:
                sms_text.setVisibility(View.GONE);
                smsMode = 1;
                break;
            case R.id.radio_no_reply_sms:
                sms_text.setVisibility(View.GONE);
                smsMode = 2;
                break;
        }

    }


}
