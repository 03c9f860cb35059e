/*
 * Backs a list view with plain text rows. addItem wraps each string in a DeleteItem and appends
 * it, and getView shows that item's text in the platform's one-line layout. Each position also
 * serves as the item's id.
 */
package co.renvanix.android.BottomNavigationPackage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the names shown in the delete dialog, one DeleteItem per row.
 */
public class DeleteListAdapter extends BaseAdapter {
    /**
     * Only ever appended to; nothing here removes or clears items.
     */
    private ArrayList<DeleteItem> items = new ArrayList<>();

    public DeleteListAdapter() {
    }

    /**
     * Items are added after the adapter is set on its list, so each addition redraws it.
     */
    public void addItem(String text) {
        DeleteItem item = new DeleteItem();
        item.setText(text);
        items.add(item);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No context is passed in, so rows are inflated from the list's own context.
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself. A recycled convertView
            // skips inflation and only has its text replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).getText());
        return convertView;
    }
}
