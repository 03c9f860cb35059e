package co.renvanix.android.DialpadPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.renvanix.android.R;

/**
 * @file DialpadAdapter.java
 * @brief Dialpad adapter
 */
/**
 * @brief Dialpad adapter
 * 
 * Creates the dial buttons, each of which appends its label
 * to the given display field
 */
public class DialpadAdapter extends BaseAdapter {

	private TextView textView;
	private String[] labels;
	private String tag = this.getClass().getName();
	private LayoutInflater inflater;
	private DialpadButton lastButton;

	/**
	 * One button per label, in array order, and every button writes into the same display field.
	 */
	public DialpadAdapter(String[] names, Context context, TextView view) {
		super();
		textView = view;
		labels = names;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A view is inflated only when none is passed in. The label and field are set on every
		// call, since the grid may pass back a view it used for another position.
		if (view == null) {
			view = inflater.inflate(R.layout.dial_button, parent, false);
		}
		lastButton = (DialpadButton) view.findViewById(R.id.number_button);
		lastButton.setText(labels[position]);
		lastButton.setTextView(textView);
		return view;
	}
}
