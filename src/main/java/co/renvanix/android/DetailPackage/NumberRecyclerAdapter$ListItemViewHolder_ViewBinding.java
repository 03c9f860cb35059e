/*
 * Binds a phone number row into NumberRecyclerAdapter.ListItemViewHolder. It fills two text views
 * for the type and the number, two image views for the message and call actions, and the row's
 * LinearLayout. Each lookup fails at construction if the id is missing or the view has another
 * type. unbind nulls all five fields and then drops the holder, so calling it a second time throws
 * IllegalStateException.
 */
package co.renvanix.android.DetailPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class NumberRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
    private NumberRecyclerAdapter.ListItemViewHolder holder;

    public NumberRecyclerAdapter$ListItemViewHolder_ViewBinding(NumberRecyclerAdapter.ListItemViewHolder holder, View source) {
        this.holder = holder;

        holder.detail_number_type = Utils.findRequiredViewAsType(source, R.id.detail_number_type, "field 'detail_number_type'", TextView.class);
        holder.detail_number = Utils.findRequiredViewAsType(source, R.id.detail_number, "field 'detail_number'", TextView.class);
        holder.detail_message = Utils.findRequiredViewAsType(source, R.id.detail_message, "field 'detail_message'", ImageView.class);
        holder.detail_phone = Utils.findRequiredViewAsType(source, R.id.detail_phone, "field 'detail_phone'", ImageView.class);
        holder.number_item = Utils.findRequiredViewAsType(source, R.id.number_item, "field 'number_item'", LinearLayout.class);
    }

    @Override public void unbind() {
        NumberRecyclerAdapter.ListItemViewHolder holder = this.holder;
        // Nothing is cleared before this check passes, so a repeated call leaves the holder's
        // fields as they were.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        holder.detail_number_type = null;
        holder.detail_number = null;
        holder.detail_message = null;
        holder.detail_phone = null;
        holder.number_item = null;

        this.holder = null;
    }
}
