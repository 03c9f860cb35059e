/*
 * Wires the 15 view fields of a call log row holder to views in the inflated row layout, and
 * clears them again on unbind. ButterKnife.bind, called from the ListItemViewHolder constructor,
 * reaches the constructor here, which looks up each id in the row view and stores it on the
 * holder. unbind reverses that one field at a time. It may run only once per binding, because the
 * target reference is dropped first.
 */
package co.renvanix.android.FragmentPackage;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class CallLogRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, which is how a second unbind call
   * is detected.
   */
  private CallLogRecyclerAdapter.ListItemViewHolder target;

  public CallLogRecyclerAdapter$ListItemViewHolder_ViewBinding(CallLogRecyclerAdapter.ListItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class.
    // If the id is absent, ButterKnife throws, and the quoted field description appears in the
    // message, so the row layout must contain all 15 ids.
    target.call_company = Utils.findRequiredViewAsType(source, R.id.call_company, "field 'call_company'", LinearLayout.class);
    target.call_item_organization = Utils.findRequiredViewAsType(source, R.id.call_item_organization, "field 'call_item_organization'", TextView.class);
    target.call_item_title = Utils.findRequiredViewAsType(source, R.id.call_item_title, "field 'call_item_title'", TextView.class);
    target.call_imageBase = Utils.findRequiredViewAsType(source, R.id.call_imageBase, "field 'call_imageBase'", LinearLayout.class);
    target.call_imageView = Utils.findRequiredViewAsType(source, R.id.call_imageView, "field 'call_imageView'", ImageView.class);
    target.call_item_name = Utils.findRequiredViewAsType(source, R.id.call_item_name, "field 'call_item_name'", TextView.class);
    target.call_img_calltype = Utils.findRequiredViewAsType(source, R.id.call_img_calltype, "field 'call_img_calltype'", ImageView.class);
    target.call_item_date = Utils.findRequiredViewAsType(source, R.id.call_item_date, "field 'call_item_date'", TextView.class);
    target.call_cardview = Utils.findRequiredViewAsType(source, R.id.call_cardview, "field 'call_cardview'", CardView.class);
    target.call_item_imgDial = Utils.findRequiredViewAsType(source, R.id.call_item_imgDial, "field 'call_item_imgDial'", ImageView.class);
    target.call_log_layout = Utils.findRequiredViewAsType(source, R.id.call_log_layout, "field 'call_log_layout'", LinearLayout.class);
    target.call_info_layout = Utils.findRequiredViewAsType(source, R.id.call_info_layout, "field 'call_info_layout'", LinearLayout.class);
    target.call_longTouch = Utils.findRequiredViewAsType(source, R.id.call_longTouch, "field 'call_longTouch'", LinearLayout.class);
    target.call_relative_memo = Utils.findRequiredViewAsType(source, R.id.call_relative_memo, "field 'call_relative_memo'", RelativeLayout.class);
    target.call_item_memo = Utils.findRequiredViewAsType(source, R.id.call_item_memo, "field 'call_item_memo'", TextView.class);
  }

  @Override
  public void unbind() {
    CallLogRecyclerAdapter.ListItemViewHolder target = this.target;
    // The target is read into a local and the field is nulled before the holder's fields are
    // cleared. Any later call therefore finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call_company = null;
    target.call_item_organization = null;
    target.call_item_title = null;
    target.call_imageBase = null;
    target.call_imageView = null;
    target.call_item_name = null;
    target.call_img_calltype = null;
    target.call_item_date = null;
    target.call_cardview = null;
    target.call_item_imgDial = null;
    target.call_log_layout = null;
    target.call_info_layout = null;
    target.call_longTouch = null;
    target.call_relative_memo = null;
    target.call_item_memo = null;
  }
}
