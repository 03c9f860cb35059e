package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for the Google sign-in button (Google Play services), which is not served here. It
 * shows the words "Sign in", white, and grey while pressed; every size looks the same.
 */
public final class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.LTGRAY));
        background.addState(new int[0], new ColorDrawable(Color.WHITE));
        setBackground(background);
        TextView label = new TextView(context);
        // Fixed English text; the real button takes its label from localized resources.
        label.setText("Sign in");
        label.setTextColor(Color.DKGRAY);
        label.setPadding(24, 16, 24, 16);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setSize(int buttonSize) {
    }
}
