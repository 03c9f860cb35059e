/*
 * Lists a contact's phone numbers in a RecyclerView and gives each row a message action and a call
 * action. Each row shows the number formatted through TextFormatter and, when a number is present,
 * a localized type label. Tapping the message icon opens an sms: view intent, and tapping the
 * phone icon starts a direct call. The list is null until setNumbers is called, and a null list
 * shows no rows.
 */
package co.renvanix.android.DetailPackage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.PhoneNumber;

import java.util.List;

public class NumberRecyclerAdapter extends RecyclerView.Adapter {


    /**
     * Used both for number formatting and to launch the sms and call intents.
     */
    private Context context;
    private TextFormatter phoneNumberFormatter;
    private String className = getClass().getName();
    private List<PhoneNumber> numbers;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListItemViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListItemViewHolder(parent, viewType);
    }

    public NumberRecyclerAdapter(Context context) {
        this.context = context;
        phoneNumberFormatter = new TextFormatter();
    }

    public ListItemViewHolder createListItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_number_item, parent, false);
        return new ListItemViewHolder(v);
    }

    public void bindListItemViewHolder(ListItemViewHolder vh, final int position) {
        vh.detail_number.setText(phoneNumberFormatter.formatPhoneNumber(context, numbers.get(position).getNumber()));

        // Entries without a number show no type label.
        if(numbers.get(position).getNumber() != null) {
            vh.detail_number_type.setText(getTypeLabelResource(numbers.get(position).getType()));
        } else {
            // Holders are recycled, so the label must be cleared here; otherwise a row reused from
            // an entry with a number would keep its old type.
            vh.detail_number_type.setText(null);
        }

        // Listeners are set again on every bind, replacing those left on a recycled holder. They
        // read numbers when clicked, so they see the list as it is at that moment.
        vh.detail_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent smsIntent = new Intent();
                smsIntent.setAction(Intent.ACTION_VIEW);
                // For example, the number 01012345678 gives the URI sms:01012345678, which the
                // system hands to a messaging app.
                final String smsUri = "sms:" + numbers.get(position).getNumber();
                smsIntent.setData(Uri.parse(smsUri));
                //다른 액티비티에서 열것임.
                context.startActivity(smsIntent);

            }
        });

        vh.detail_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String phoneNumber = numbers.get(position).getNumber();
                // ACTION_CALL places the call at once instead of opening the dialer, so it needs
                // the call permission.
                Intent cellIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                try {
                    context.startActivity(cellIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return numbers != null ? numbers.size() : 0;
    }


    //어떤 종류의 폰인지
    public int getTypeLabelResource(int type) {
        // Home, mobile, work and the two fax types have their own labels; any other code, such as
        // TYPE_PAGER, shows "other".
        if (type == Phone.TYPE_HOME) {
            return R.string.TYPE_HOME;
        } else if (type == Phone.TYPE_MOBILE) {
            return R.string.TYPE_MOBILE;
        } else if (type == Phone.TYPE_WORK) {
            return R.string.TYPE_WORK;
        } else if (type == Phone.TYPE_FAX_WORK) {
            return R.string.TYPE_FAX_WORK;
        } else if (type == Phone.TYPE_FAX_HOME) {
            return R.string.TYPE_FAX_HOME;
        } else {
            return R.string.TYPE_OTHER;
        }
    }

    /**
     * Swaps in the list by reference and redraws all rows.
     */
    public void setNumbers(List<PhoneNumber> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_number_type)
        TextView detail_number_type;
        @BindView(R.id.detail_number)
        TextView detail_number;


        @BindView(R.id.detail_message)
        ImageView detail_message;
        @BindView(R.id.detail_phone)
        ImageView detail_phone;
        @BindView(R.id.number_item)
        LinearLayout number_item;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
