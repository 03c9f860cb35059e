/*
 * Hides a view when an animation ends: with goneOnEnd true, goneView becomes GONE and leaves the
 * layout; otherwise invisibleView becomes INVISIBLE and keeps its space. The view for the chosen
 * branch must be set before the animation ends, since it is used without a null check; start and
 * repeat do nothing.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.view.View;
import android.view.animation.Animation;

public class VisibilityAnimationListener implements Animation.AnimationListener {

    private View goneView;
    private View invisibleView;
    private boolean goneOnEnd;

    public VisibilityAnimationListener() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (goneOnEnd) {
            goneView.setVisibility(View.GONE);
        } else {
            invisibleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void setGoneView(View view) {
        goneView = view;
    }

    public void setInvisibleView(View view) {
        invisibleView = view;
    }

    public void setGoneOnEnd(boolean goneOnEnd) {
        this.goneOnEnd = goneOnEnd;
    }
}
