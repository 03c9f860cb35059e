/*
 * Shows a contact's postal addresses as list rows. Each row has a type label, the address text and
 * a map icon that opens the address in a maps app. setAddresses stores the list and redraws.
 * RecyclerView then calls onCreateViewHolder and onBindViewHolder, which pass the work to
 * createItemViewHolder and bindViewHolder. The list is null until setAddresses runs, and the
 * adapter reports no rows until then. Tapping the map icon geocodes the row's displayed text at
 * that moment and builds a geo URI from the result.
 */
package co.renvanix.android.DetailPackage;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.R;
import co.renvanix.android.db.AddressEntity;

import java.io.IOException;
import java.util.List;

public class AddrRecyclerAdapter extends RecyclerView.Adapter{
    private String className = this.getClass().getName();
    private Context context;
    private List<AddressEntity> addresses;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindViewHolder((ListItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public AddrRecyclerAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindViewHolder is never reached before setAddresses has
        // supplied a list.
        return addresses!=null? addresses.size() : 0;
    }

    public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it; RecyclerView adds the row itself.
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_addr_item,parent,false);
        return new ListItemViewHolder(view);
    }

    public void bindViewHolder(final ListItemViewHolder holder, final int position) {
        // Holders are reused, so the map icon is shown again on every bind.
        holder.addr_map.setVisibility(View.VISIBLE);
        holder.addr_type.setText(getTypeLabel(addresses.get(position).getType()));
        holder.detail_addr.setText(addresses.get(position).getAddress());
        holder.addr_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Location built without a fix starts at latitude and longitude 0. Those are the
                // values the URI holds if no result sets them.
                Location location = new Location("");
                double latitude;
                double longitude;
                Geocoder geoCoder = new Geocoder(context);
                List<Address> geoResults = null;
                try {
                    // The lookup reads the text the reused holder shows now, not the list, and
                    // asks for at most one result. It runs synchronously inside the click handler.
                    geoResults = geoCoder.getFromLocationName(holder.detail_addr.getText().toString(),1);
                } catch (IOException e) {
                    // On an IOException, geoResults stays null, so the search fallback below is
                    // used.
                    e.printStackTrace();
                }
                // Only the last result's coordinates are kept.
                if (geoResults!=null){
                    for(int i = 0; i < geoResults.size(); i++) {
                        Address address = geoResults.get(i);
                        latitude = address.getLatitude();
                        longitude = address.getLongitude();
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                    }
                }


                // Builds a URI such as "geo:37.5,127.0" that a maps app can open through
                // ACTION_VIEW; with no result the maps app searches for the row's text instead.
                Uri geoLocation = Uri.parse("geo:" + Double.toString(location.getLatitude()) + "," + Double.toString(location.getLongitude()));
                if (geoResults == null || geoResults.isEmpty()) {
                    geoLocation = Uri.parse("geo:0,0?q=" + Uri.encode(holder.detail_addr.getText().toString()));
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holder for one row; its constructor fills addr_type, detail_addr and addr_map through
     * ButterKnife.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addr_type) TextView addr_type;
        @BindView(R.id.detail_addr) TextView detail_addr;
        @BindView(R.id.addr_map) ImageView addr_map;

        public ListItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns a string resource id, not text, which setText(int) on the row resolves. Home and
     * work get their own labels. Every other value, custom types included, falls to TYPE_OTHER.
     */
    public int getTypeLabel(int type) {

        if (type == StructuredPostal.TYPE_HOME){
            return R.string.TYPE_HOME;
        }
        else if (type == StructuredPostal.TYPE_WORK){
            return R.string.TYPE_WORK;
        }
        else{
            return R.string.TYPE_OTHER;
        }

    }

    /**
     * Keeps the caller's list reference and redraws every row. Later changes to that list appear
     * only after another notify call.
     */
    public void setAddresses(List<AddressEntity> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }


}
