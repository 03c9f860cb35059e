/*
 * A NumberPicker that hides its selection divider and sets its input text to 20sp. Every
 * constructor calls initDividers, which uses reflection to swap NumberPicker's private
 * mSelectionDivider drawable for a transparent ColorDrawable. Every addView overload passes the
 * added child through applyTextSize, so only EditText children get the larger text. The code
 * matches ExtendedNumberPicker except for that text size.
 */
package co.renvanix.android.RatingOptionPackage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class AmPmNumberPicker extends NumberPicker {
    private String className = getClass().getName();

    public AmPmNumberPicker(Context context) {
        super(context);
        initDividers();
    }

    public AmPmNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDividers();
    }

    public AmPmNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDividers();
    }

    //처음 ampm을 적용할때 구분선이 생기기 형식이 없어야됨..
    public void initDividers(){
        try {
            Class.forName("android.widget.NumberPicker");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        setDividerColor(this, Color.TRANSPARENT);
    }

    private void setDividerColor(NumberPicker picker, int color) {
        // Divider changing:

        // 1. Get number picker's field
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // If no field has this name, the loop finishes without a change and the default
            // divider remains.
            if (pf.getName().equals("mSelectionDivider")) {
                // Needed because the field is private; without it, set() throws
                // IllegalAccessException.
                pf.setAccessible(true);
                // 2. Set divider transparent
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // Any failure is only printed, leaving the picker with its original divider.
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    //여기에 중간에서 사이즈 커스텀 가능
    @Override
    public void addView(View child) {
        super.addView(child);
        applyTextSize(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextSize(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        applyTextSize(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextSize(child);
    }

    private void applyTextSize(View child) {
        // setTextSize(float) is in scaled pixels; other child views keep their size.
        if (child instanceof EditText) {
            ((EditText) child).setTextSize(20);
    }
    }
}
