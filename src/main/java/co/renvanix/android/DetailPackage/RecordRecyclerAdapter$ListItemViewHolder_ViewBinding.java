/*
 * Binds a call-log row into RecordRecyclerAdapter.ListItemViewHolder. It fills a CheckBox that
 * shows the call-type icon and four text views for the number, call length, call date and call
 * time. Each lookup fails at construction if the id is missing or the view has another type.
 * unbind nulls all five fields and then the holder reference, so it can run only once; a second
 * call throws IllegalStateException.
 */
package co.renvanix.android.DetailPackage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class RecordRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
    private RecordRecyclerAdapter.ListItemViewHolder holder;

    public RecordRecyclerAdapter$ListItemViewHolder_ViewBinding(RecordRecyclerAdapter.ListItemViewHolder holder, View source) {
        this.holder = holder;

        holder.detail_log_checkbox = Utils.findRequiredViewAsType(source, R.id.detail_log_checkbox, "field 'detail_log_checkbox'", CheckBox.class);
        holder.detail_log_number = Utils.findRequiredViewAsType(source, R.id.detail_log_number, "field 'detail_log_number'", TextView.class);
        holder.detail_log_call_time = Utils.findRequiredViewAsType(source, R.id.detail_log_call_time, "field 'detail_log_call_time'", TextView.class);
        holder.detail_log_made_call_date = Utils.findRequiredViewAsType(source, R.id.detail_log_made_call_date, "field 'detail_log_made_call_date'", TextView.class);
        holder.made_call_time = Utils.findRequiredViewAsType(source, R.id.made_call_time, "field 'made_call_time'", TextView.class);
    }

    @Override public void unbind() {
        RecordRecyclerAdapter.ListItemViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        holder.detail_log_checkbox = null;
        holder.detail_log_number = null;
        holder.detail_log_call_time = null;
        holder.detail_log_made_call_date = null;
        holder.made_call_time = null;

        this.holder = null;
    }
}
