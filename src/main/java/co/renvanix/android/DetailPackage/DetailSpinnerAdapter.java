/*
 * Feeds a spinner with phone number strings, each formatted through TextFormatter before it is
 * shown. The closed view and the drop-down rows inflate the same row layout. The closed view adds
 * an expand-more arrow and larger text, while drop-down rows get a white background, black text
 * and size 16. Count and items come from the items list only; the numbers list is stored beside it
 * and is replaced together with it by updateData.
 */
package co.renvanix.android.DetailPackage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.db.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class DetailSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Raw number strings; position i here is what getItem returns and what both views show after
     * formatting.
     */
    private ArrayList<String> items;
    private List<PhoneNumber> numbers;
    private Context context;
    private LayoutInflater inflater;
    private TextFormatter phoneNumberFormatter;


    public DetailSpinnerAdapter(Context context, ArrayList<String> items, List<PhoneNumber> numbers) {
        this.items = items;
        this.numbers = numbers;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        phoneNumberFormatter = new TextFormatter();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names the same item only while items keeps its order.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call without a parent, so convertView is not reused.
        View row = inflater.inflate(R.layout.detail_spinner_item, null);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.imageView);
        TextView txtTitle = (TextView) row.findViewById(R.id.textView);

        txtTitle.setText(phoneNumberFormatter.formatPhoneNumber(context, items.get(position)));
        // setPadding takes pixels, and setTextSize(float) takes scaled pixels.
        txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        txtTitle.setPadding(16,16,16,16);
        txtTitle.setBackgroundColor(Color.WHITE);
        txtTitle.setTextSize(16);
        txtTitle.setTextColor(Color.parseColor("#000000"));

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.detail_spinner_item, null);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.imageView);

        ImageView subImg = (ImageView) row.findViewById(R.id.imageView2);
        TextView txtTitle = (TextView) row.findViewById(R.id.textView);

        // The arrow appears only in the closed spinner, marking it as expandable.
        subImg.setImageResource(R.drawable.ic_expand_more_black_36dp);
        txtTitle.setText(phoneNumberFormatter.formatPhoneNumber(context, items.get(position)));
        txtTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        txtTitle.setPadding(16,16,16,16);
        txtTitle.setTextSize(18);

        return row;
    }

    /**
     * Swaps both lists without notifying, so a spinner already on screen keeps its old rows until
     * the caller refreshes it.
     */
    public void updateData(ArrayList<String> items, List<PhoneNumber> numbers) {
        this.items = items;
        this.numbers = numbers;
    }
}
