/*
 * Makes a vertical layout act as a sheet that the user drags up and down, and ends the host
 * activity when it is dragged far enough down. onInterceptTouchEvent takes a gesture from the
 * children once it moves past touchSlop vertically, or when it begins while an animation is still
 * running; onTouchEvent then scrolls the layout with the finger. On release a Scroller animates to
 * the transparent view's height after an upward move, or to -maxScrollDown after a downward one.
 * computeScroll steps that animation and calls finish() once the scroll reaches -maxScrollDown.
 * initialize must run after the children exist and before any touch or scroll.
 */
package co.renvanix.android.DetailPackage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import co.renvanix.android.R;

public class ScrollDetailLayout extends LinearLayout {

    private String className = getClass().getName();
    private int interceptState; // 0 while touch events are to be intercepted
    private Scroller scroller = null;
    private PointF lastTouch = null;
    private VelocityTracker velocityTracker = null;
    /**
     * Vertical distance in pixels that a move must exceed before the layout takes over the
     * gesture.
     */
    private int touchSlop = 10;
    private View transparentView;
    private View headerView;
    /**
     * Pixels below the resting position that a downward release animates to; reaching this point
     * closes the activity.
     */
    private int maxScrollDown;
    /**
     * These two flags record the direction of the last nonzero move and are not reset on
     * ACTION_DOWN, so they carry over between gestures.
     */
    private boolean swipingDown;
    private boolean swipingUp;
    /**
     * Set once a release animates upward and not cleared in this class; from then on only touches
     * within the header's height can be intercepted.
     */
    private boolean scrollingToTop = false;
    private Activity activity;

    /**
     * Guards the one-time sizing of contentLayout in scrollTo.
     */
    private boolean contentHeightSet = false;
    private LinearLayout contentLayout;

    public ScrollDetailLayout(Context context) {
        super(context);
    }

    public ScrollDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollDetailLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * context must be an Activity, since it is cast and later used for finish(). The ids
     * transparent_view, content and header must exist among the children, because later code uses
     * these views directly.
     */
    public void initialize(Object context, int maxScrollDown) {


        scroller = new Scroller((Context) context);
        transparentView = findViewById(R.id.transparent_view);
        contentLayout = (LinearLayout) findViewById(R.id.content);

        headerView = findViewById(R.id.header);
        lastTouch = new PointF();
        this.maxScrollDown = maxScrollDown;


        activity = (Activity) context;

    }

    private int getTransparentViewHeight() {
        // Reads the requested height from the layout params rather than the measured height.
        return transparentView.getLayoutParams().height;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker spans a gesture: it is obtained on the first event and recycled on
        // ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int deltaY;
        int duration;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A new touch stops any running animation, so the finger takes over from the
                // current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouch.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:

                // Finger movement since the last event, positive when moving down. The scroll goes
                // the opposite way: a 20 px drag down gives scrollBy(0, -20), which pulls the
                // content down.
                int moveY = (int) (event.getY() - lastTouch.y);

                lastTouch.set(event.getX(), event.getY());

                // Upward drag stops once the scroll reaches the transparent view's height, which
                // is the top limit; downward drags are not limited here.
                if (getScrollY() >= getTransparentViewHeight() && moveY < 0) {
                    break;
                }
                scrollBy(0, -moveY);
                invalidate();


                if (moveY < 0) {
                    swipingDown = false;
                    swipingUp = true;
                } else if (moveY > 0) {
                    swipingUp = false;
                    swipingDown = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);

                // Example: with a 300 px transparent view and scrollY 120 after an upward swipe,
                // deltaY is 180 over 1000 ms, ending at 300. After a downward swipe with
                // maxScrollDown 400 and scrollY -50, deltaY is -350 over 500 ms, ending at -400.
                if (swipingUp) {
                    deltaY = getTransparentViewHeight() - getScrollY();
                    duration = 1000;
                    scrollingToTop = true;
                } else if (swipingDown) {
                    deltaY = -maxScrollDown - getScrollY();
                    duration = 500;
                } else {
                    // With no direction recorded yet, a zero-length scroll is started and the
                    // position stays as it is.
                    deltaY = 0;
                    duration = 1000;
                }

                scroller.startScroll(0, getScrollY(), 0, deltaY, duration);
                invalidate();

                velocityTracker.recycle();
                velocityTracker = null;
                break;

        }

        // Consuming every event keeps the later ACTION_MOVE and ACTION_UP events of the gesture
        // coming to this method.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // scroller is null until initialize runs, so this check protects draw passes that happen
        // earlier; computeScrollOffset returns false once the animation has ended.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            // scrolled down far enough: close the screen
            if (-maxScrollDown >= scroller.getCurrY()) {
                activity.finish();
            }
            // Requests another frame, which calls computeScroll again until the animation ends.
            invalidate();

        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // On the first scroll the content is sized to the layout's height minus the header's
        // height; for example, a 1920 px layout with a 200 px header gives 1720 px.
        if (!contentHeightSet) {
            contentHeightSet = true;
            contentLayout.getLayoutParams().height = getHeight() - headerView.getHeight();
            // Setting the params again is what triggers a new layout with the changed height.
            contentLayout.setLayoutParams(contentLayout.getLayoutParams());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        boolean intercept = false;

        // Before any upward release, every touch is considered; after one, only touches whose y
        // lies within the header's height are considered.
        if (!scrollingToTop || headerView.getHeight() > y) {

            switch (action) {


                case MotionEvent.ACTION_DOWN:
                    // A new touch is intercepted right away only if an animation is still running,
                    // so the finger can catch it; otherwise the children get the touch for now.
                    interceptState = scroller.isFinished() ? 1 : 0;
                    lastTouch.set(x, y);
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Once vertical travel from the last recorded point exceeds touchSlop (for
                    // example 11 px against the default 10), the gesture is taken from the
                    // children.
                    if (Math.abs(y - (int) lastTouch.y) > touchSlop) {
                        interceptState = 0;
                        lastTouch.set(x, y);
                    }
                    break;


            }

            // Returning true sends this gesture's later events to onTouchEvent and cancels them
            // for the child.
            intercept = interceptState != 0 ? false : true;
        }
        return intercept;
    }


}
