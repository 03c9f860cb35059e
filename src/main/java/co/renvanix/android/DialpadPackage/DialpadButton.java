/*
 * Appends its own label to a display field when pressed, animates its background and vibrates on
 * click. Each constructor registers the button as its own click and touch listener and fetches the
 * vibrator, so every inflation path behaves the same. setTextView must run before the first touch;
 * the adapter calls it whenever it binds a button.
 */
package co.renvanix.android.DialpadPackage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * @file DialpadButton.java
 * @brief Dial button class
 */

/**
 * @brief Dial button class
 * 
 * Dial button class
 */
public class DialpadButton extends Button implements View.OnClickListener,
		View.OnTouchListener {

	private TextView textView;
	private Vibrator vibrator;

	public DialpadButton(Context context) {
		super(context);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public DialpadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public DialpadButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DialpadButton(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Fires only because onTouch returns false and lets the click through; the buzz lasts 100
	 * milliseconds.
	 */
	@Override
	public void onClick(View view) {
		vibrator.vibrate(100);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// The background must be a TransitionDrawable or this cast fails.
		TransitionDrawable background = (TransitionDrawable) view.getBackground();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The label is added on press, not release: pressing 5 then 2 turns "0" into "052".
			textView.setText(textView.getText() + this.getText().toString());
			background.startTransition(100);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			background.reverseTransition(100);
		}
		// Returning false leaves the event to the Button's own handling, which can then call
		// onClick.
		return false;
	}
	
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
