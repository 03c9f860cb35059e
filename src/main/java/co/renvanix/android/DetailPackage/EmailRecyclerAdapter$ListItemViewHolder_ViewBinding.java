/*
 * Binds the two text views of an email row into an EmailRecyclerAdapter.ListItemViewHolder and
 * releases them again. Each lookup fails if the row lacks the id or the view has another type.
 * unbind nulls both fields and then the holder reference, so a second call throws
 * IllegalStateException.
 */
package co.renvanix.android.DetailPackage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class EmailRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
    private EmailRecyclerAdapter.ListItemViewHolder holder;

    public EmailRecyclerAdapter$ListItemViewHolder_ViewBinding(EmailRecyclerAdapter.ListItemViewHolder holder, View source) {
        this.holder = holder;

        holder.detail_email = Utils.findRequiredViewAsType(source, R.id.detail_email, "field 'detail_email'", TextView.class);
        holder.detail_email_type = Utils.findRequiredViewAsType(source, R.id.detail_email_type, "field 'detail_email_type'", TextView.class);
    }

    @Override public void unbind() {
        EmailRecyclerAdapter.ListItemViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        holder.detail_email = null;
        holder.detail_email_type = null;

        this.holder = null;
    }
}
