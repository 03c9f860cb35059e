/*
 * Shows a rating bar in a dialog and, on OK, writes the chosen whole-star value as the colour
 * index of every contact whose id is in the application's selected list. onCreate sets up the
 * window and binds the views, and onRatingChanged records the user's value. onClick then saves
 * that value, broadcasts an update, clears both adapters' selections and calls back into the
 * MainActivity given to the constructor.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.MainActivity;
import co.renvanix.android.R;
import co.renvanix.android.db.ContactEntity;

public class BottomRatingDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    @BindView(R.id.rating_dialog_ratingbar) RatingBar rating_dialog_ratingbar;
    @BindView(R.id.rating_dialog_ok) Button rating_dialog_ok;
    @BindView(R.id.rating_dialog_cancel) Button rating_dialog_cancel;
    /**
     * Stays 0 if the user never moves the bar, so tapping OK then saves 0.
     */
    private int selectedRating;
    private RenvaNixApplication app;
    private MainActivity mainActivity;

    public BottomRatingDialog(Context context, MainActivity _activity) {
        super(context);
        mainActivity = _activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, and ButterKnife.bind after it,
        // because binding looks the views up in the content just set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.empty);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With the dim cleared and NOT_TOUCH_MODAL set, the screen behind stays visible and
        // touches outside the dialog go to the windows below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setContentView(R.layout.dialog_rating);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        rating_dialog_ratingbar.setOnRatingBarChangeListener(this);
        rating_dialog_cancel.setOnClickListener(this);
        rating_dialog_ok.setOnClickListener(this);
        app = RenvaNixApplication.getInstance();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            // The cast truncates, so 3.5 stars saves 3; changes that the user did not make are
            // ignored.
            selectedRating = (int)rating;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rating_dialog_ok) {
            // Each id is a decimal string parsed to the entity's long key, and the selected list
            // must already be set on the application when OK is tapped.
            for (String id : RenvaNixApplication.getInstance().getSelectedCallIds()) {
                ContactEntity editEntity = app.getDaoSession().getLetsContactsDao().load(Long.parseLong(id));
                editEntity.setColorIndex(selectedRating);
                editEntity.update();
            }
            // The lists reload, as after a delete, so the cards show the saved grades. Both lists
            // clear their selection only after every selected contact has been updated.
            getContext().sendBroadcast(new Intent("android.renvanix.bro").putExtra("values", "update").putExtra("update_flag", true));
            app.getRecyclerAdapter().clearSelection();
            app.getSecondAdapter().clearSelection();
            mainActivity.updateFabState(1);
            dismiss();
        } else if (view.getId() == R.id.rating_dialog_cancel) {
            dismiss();
       }
    }
}
