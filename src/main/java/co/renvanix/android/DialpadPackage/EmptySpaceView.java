/*
 * A blank view that is its own touch listener; returning true consumes every touch on it, so none
 * passes on to views beneath.
 */
package co.renvanix.android.DialpadPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @file EmptySpaceView.java
 * @brief Place Holder for drawing an empty space.
 */
public class EmptySpaceView extends View implements View.OnTouchListener {

	public EmptySpaceView(Context context) {
		super(context);
		this.setOnTouchListener(this);
	}

	public EmptySpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
