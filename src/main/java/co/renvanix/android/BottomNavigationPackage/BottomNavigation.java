/*
 * Builds a row of icon items at runtime and slides the whole bar in and out. Every constructor
 * ends in init, which loads both slide animations. It also gives this view to a
 * VisibilityAnimationListener that is attached to the hide animation only. The order of addItem
 * and addSpacer calls fixes each child's index, and the click and rating methods address children
 * by that index, spacers included.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.renvanix.android.R;

public class BottomNavigation extends LinearLayout {

    private Animation hideAnimation;
    private Animation showAnimation;
    private Context context;
    private VisibilityAnimationListener animationListener;
    private String className = getClass().getName();
    /**
     * At density 2.0, 40dp becomes 80 px and the 20dp margin becomes 40 px, and the int cast drops
     * any fraction. getResources works here because field initializers run after super returns.
     */
    final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    final int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    final int itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

    public BottomNavigation(Context context) {
        super(context);
        init(context);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * addItem, addSpacer and setShown use the context and animations set here, so init must run
     * first; every constructor calls it.
     */
    public void init(Context context) {
        this.context = context;

        animationListener = new VisibilityAnimationListener();
        animationListener.setGoneView(this);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_slide_in_up);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_slide_out_down);

        hideAnimation.setAnimationListener(animationListener);
    }

    /**
     * Each call appends one child: a 40dp square RelativeLayout with the drawable background and a
     * 20dp right margin, whose own gravity centres the image.
     */
    public void addItem(int drawableResource) {
        LinearLayout ll = new LinearLayout(context);
        RelativeLayout itemLayout = new RelativeLayout(context);
        LayoutParams parentParams = new LayoutParams(itemWidth, itemHeight);
        parentParams.rightMargin = itemMargin;
        itemLayout.setLayoutParams(parentParams);
        itemLayout.setGravity(Gravity.CENTER);
        itemLayout.setBackgroundResource(R.drawable.round_background);
        ImageView view = new ImageView(context);
        view.setImageResource(drawableResource);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        itemLayout.addView(view);
        addView(itemLayout);
    }

    // Weighted spacer that fills the remaining width
    public void addSpacer() {
        ImageView view = new ImageView(context);
        // Weight 1 gives this spacer a share of the leftover space on top of its 40dp, so two
        // spacers split that space evenly.
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight, 1f);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    /**
     * Showing makes the bar visible at once while it slides in. Hiding only starts the slide-out
     * and flags the listener; this method leaves the visibility unchanged.
     */
    public void setShown(boolean isShown) {
        if (isShown) {
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);
        } else {
            startAnimation(hideAnimation);
            animationListener.setGoneOnEnd(true);
        }
    }

    /**
     * An index past the last child makes getChildAt return null, so this call then throws.
     */
    public void setOnItemClickListener(OnClickListener listener, int position) {
        getChildAt(position).setOnClickListener(listener);
    }

    /**
     * Child 2 is taken to be the rating item, so at least three children must exist in that order;
     * GONE also frees its space in the row.
     */
    public void setRatingHide(boolean hide) {
        if (hide) {
            getChildAt(2).setVisibility(GONE);
        } else {
            getChildAt(2).setVisibility(VISIBLE);
        }
    }

    public boolean getRatingHide() {
        return getChildAt(2).getVisibility() == GONE;
    }

}
