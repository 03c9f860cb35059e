/*
 * A NumberPicker that makes its selection divider invisible and sets its input text to 30sp. Each
 * constructor runs initDividers, which uses reflection to replace NumberPicker's private
 * mSelectionDivider with a transparent ColorDrawable. All four addView overloads send the new
 * child to applyTextSize, which resizes only EditText children. Apart from using 30 instead of 20,
 * the code is the same as AmPmNumberPicker.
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

public class ExtendedNumberPicker extends NumberPicker{
    private String className = getClass().getName();

    public ExtendedNumberPicker(Context context) {
        super(context);
        initDividers();
    }

    public ExtendedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDividers();
    }

    public ExtendedNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDividers();
    }

    //구분선이 보이지 않도록 설정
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
            // On a platform without a field of this name, nothing is replaced and the divider
            // stays visible.
            if (pf.getName().equals("mSelectionDivider")) {
                // Opens the private field to reflection so that set() does not throw
                // IllegalAccessException.
                pf.setAccessible(true);
                // 2. Set divider transparent
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // The exceptions are only printed, so a failed write leaves the stock divider
                    // in place.
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first matching field, since only one field can have this name.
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
        // Size is given in scaled pixels (30sp); children that are not EditText are left
        // unchanged.
        if (child instanceof EditText) {
            ((EditText) child).setTextSize(30);
        }
    }
}
