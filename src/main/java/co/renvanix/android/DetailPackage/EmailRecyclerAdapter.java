/*
 * Shows a contact's email addresses in a RecyclerView, one detail_email_item row per EmailAddress.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to the public create
 * and bind methods. Binding fills in the address and a localized type label. The list starts null
 * and shows zero rows until setEmails supplies one and triggers a full refresh.
 */
package co.renvanix.android.DetailPackage;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;
import co.renvanix.android.db.EmailAddress;

import java.util.List;

public class EmailRecyclerAdapter extends RecyclerView.Adapter {


    private String className = getClass().getName();


    private List<EmailAddress> emails;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ListItemViewHolder for every
        // viewType.
        bindListItemViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListItemViewHolder(parent, viewType);
    }

    public ListItemViewHolder createListItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_email_item, parent, false);
        return new ListItemViewHolder(v);
    }

    public void bindListItemViewHolder(ListItemViewHolder vh, int position) {
        // The type code becomes a string resource id, and setText(int) resolves that id to text.
        vh.detail_email_type.setText(getTypeLabelResource(emails.get(position).getType()));
        vh.detail_email.setText(emails.get(position).getEmail());

    }

    /**
     * Any code other than home, mobile or work, such as a custom type, falls back to the "other"
     * label.
     */
    public int getTypeLabelResource(int type) {
        if (type == Email.TYPE_HOME) {
            return R.string.TYPE_HOME;
        } else if (type == Email.TYPE_MOBILE) {
            return R.string.TYPE_MOBILE;
        } else if (type == Email.TYPE_WORK) {
            return R.string.TYPE_WORK;
        } else {
            return R.string.TYPE_OTHER;
        }
    }

    @Override
    public int getItemCount() {
        return emails != null ? emails.size() : 0;
    }

    /**
     * Replaces the list by reference and redraws every row; passing null empties the view.
     */
    public void setEmails(List<EmailAddress> emails) {
        this.emails = emails;
        notifyDataSetChanged();
    }


    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_email_type)
        TextView detail_email_type;
        @BindView(R.id.detail_email)
        TextView detail_email;


        public ListItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they can be used right after
            // construction.
            ButterKnife.bind(this, itemView);
        }
    }

}
