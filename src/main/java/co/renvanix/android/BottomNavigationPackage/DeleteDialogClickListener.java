/*
 * Opens a fresh DeleteDialog on each click; it never calls setCallLog, so the dialog always works
 * from the shared selected-id list and current page.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.content.Context;
import android.view.View;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;

public class DeleteDialogClickListener implements View.OnClickListener {
    private DeleteDialog dialog;
    private Context context;
    private String tag = this.getClass().getName();
    private MainActivity activity;
    private RenvaNixApplication app;

    public DeleteDialogClickListener(Context context, MainActivity _activity) {
        this.context = context;
        activity = _activity;
        app = RenvaNixApplication.getInstance();
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made only when none is showing, so repeated taps cannot stack two
        // dialogs; a closed dialog is replaced rather than reused.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new DeleteDialog(context, activity);
            dialog.show();
        }
    }
}
