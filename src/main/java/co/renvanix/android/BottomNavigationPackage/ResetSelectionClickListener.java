/*
 * Clears the shared selected-id list, then clears the selection in the adapter for the current
 * page: the recycler adapter for page 0, the call-log adapter for page 2, and the second adapter
 * for any other page. Finally it passes 1 to updateFabState.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.view.View;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;

public class ResetSelectionClickListener implements View.OnClickListener {
    private String tag = this.getClass().getName();
    private MainActivity activity;

    public ResetSelectionClickListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        RenvaNixApplication.getInstance().getSelectedCallIds().clear();
        if (RenvaNixApplication.getInstance().getCurrentPage() == 0) {
            RenvaNixApplication.getInstance().getRecyclerAdapter().clearSelection();
        } else if (RenvaNixApplication.getInstance().getCurrentPage() == 2) {
            RenvaNixApplication.getInstance().getCallLogAdapter().resetSelection();
        } else {
            RenvaNixApplication.getInstance().getSecondAdapter().clearSelection();
        }
        activity.updateFabState(1);
    }
}
