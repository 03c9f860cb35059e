/*
 * Slides a container in or out and moves two floating buttons to match, for three numbered
 * transitions. transitionTo picks the container animation and button state, and animateButtons
 * reads offsetX, so state 2 uses the offset from the latest transition 3. When an animator this
 * listener is attached to ends, the main button's icon follows callMode, which only setCallMode
 * changes.
 */
package co.renvanix.android.DialpadPackage;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.FloatingActionButton;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import co.renvanix.android.R;

/**
 * @file DialpadTransitionListener.java
 * @brief Listener for animation transition
 */
/**
 * @brief Listener for animation transition
 * 
 * Listener for animation transition
 */
public class DialpadTransitionListener implements Animator.AnimatorListener {

	private String tag = this.getClass().getName();
	private Display display;
	private int offsetX;
	private FloatingActionButton fab;
	private FloatingActionButton secondaryFab;
	private RelativeLayout container;
	private Animation currentAnimation;
	private Context context;
	private boolean callMode = false;

	public DialpadTransitionListener(FloatingActionButton fab,
			FloatingActionButton secondaryFab, Display display,
			RelativeLayout container, Context context) {
		this.fab = fab;
		this.secondaryFab = secondaryFab;
		this.display = display;
		this.container = container;
		this.context = context;
	}

	public void transitionTo(int transition) {

		// Any value other than 1, 2 or 3 does nothing.
		if (transition == 1) {
			animateContainer(R.anim.slide_in_up, View.VISIBLE);
		} else if (transition == 2) {
			animateContainer(R.anim.slide_out_down, View.GONE);
			animateButtons(1);
		} else if (transition == 3) {
			animateContainer(R.anim.slide_in_up, View.VISIBLE);
			Point size = new Point();
			display.getSize(size);
			// offsetX moves the button's centre to the screen's centre: with width 1080 and a
			// button at x 900, 168 wide, it is 540 - (900 + 84) = -444.
			offsetX = (size.x) - (size.x / 2);
			offsetX -= (int) fab.getX() + fab.getWidth() / 2;
			animateButtons(2);
		}
	}

	public void animateContainer(int resource, int visibility) {
		currentAnimation = AnimationUtils.loadAnimation(context, resource);
		container.startAnimation(currentAnimation);
		// Visibility is set right after the animation starts, not when it ends.
		container.setVisibility(visibility);
	}

	public void animateButtons(int state) {
		// States 1 and 3 return the main button to its laid-out x; state 4 fades the second button
		// fully in.
		if (state == 1) {
			fab.animate().translationX(0).setDuration(200).start();
			secondaryFab.animate().alpha(0).setDuration(500).start();
		} else if (state == 2) {
			fab.animate().translationX(offsetX).setDuration(200).start();
			secondaryFab.animate().alpha(0.5f).setDuration(500).start();
		} else if (state == 3) {
			fab.animate().translationX(0).setDuration(200).start();
		} else if (state == 4) {
			secondaryFab.animate().alpha(1f).setDuration(500).start();
		}
	}

	public void setCallMode(boolean callMode) {
		this.callMode = callMode;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {

		if (callMode) {
			fab.setImageResource(R.drawable.ic_call_white_24dp);
		} else {
			fab.setImageResource(R.drawable.ic_dialpad_white_24dp);
		}

	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
