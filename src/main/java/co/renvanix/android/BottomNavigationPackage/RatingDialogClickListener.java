/*
 * Opens a BottomRatingDialog with the stored context and activity on each click, and keeps the
 * last one so taps while it is showing do nothing.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.content.Context;
import android.view.View;

import co.renvanix.android.MainActivity;

public class RatingDialogClickListener implements View.OnClickListener {
    /**
     * Kept only to test isShowing; once dismissed it is replaced by a new dialog, not reused.
     */
    private BottomRatingDialog dialog;
    private Context context;
    private MainActivity activity;

    public RatingDialogClickListener(Context context, MainActivity _activity) {
        this.context = context;
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // At most one dialog shows at a time. The dialog rates the contacts selected when OK is
        // pressed.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new BottomRatingDialog(context, activity);
            dialog.show();
        }
    }
}
