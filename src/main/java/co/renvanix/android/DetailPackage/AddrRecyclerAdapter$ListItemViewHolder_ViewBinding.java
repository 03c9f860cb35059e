/*
 * Connects the three row views of an address list item to a ListItemViewHolder and releases them
 * later. ButterKnife.bind in the holder's constructor finds this class through the holder's binary
 * name followed by _ViewBinding. Each lookup fails when the id is missing, and the message names
 * the field.
 */
package co.renvanix.android.DetailPackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class AddrRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  private AddrRecyclerAdapter.ListItemViewHolder holder;

  public AddrRecyclerAdapter$ListItemViewHolder_ViewBinding(AddrRecyclerAdapter.ListItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.addr_type = Utils.findRequiredViewAsType(source, R.id.addr_type, "field 'addr_type'", TextView.class);
    holder.detail_addr = Utils.findRequiredViewAsType(source, R.id.detail_addr, "field 'detail_addr'", TextView.class);
    holder.addr_map = Utils.findRequiredViewAsType(source, R.id.addr_map, "field 'addr_map'", ImageView.class);
  }

  /**
   * The first unbind sets holder to null, so a second call throws. After the first call, the
   * holder's three view fields are null.
   */
  @Override
  public void unbind() {
    AddrRecyclerAdapter.ListItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.addr_type = null;
    holder.detail_addr = null;
    holder.addr_map = null;
  }
}
