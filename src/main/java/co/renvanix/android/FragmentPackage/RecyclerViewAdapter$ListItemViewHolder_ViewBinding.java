/*
 * Connects a list row's views to the fields of a RecyclerViewAdapter.ListItemViewHolder, and later
 * disconnects them. The constructor looks up each view by its layout id in the inflated row and
 * stores it in the matching holder field. unbind drops those references and may run only once per
 * binding.
 */
package co.renvanix.android.FragmentPackage;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public final class RecyclerViewAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewAdapter.ListItemViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field if an id
   * is absent from source or its view is not of the given class, so the row layout must contain
   * all sixteen views.
   */
  public RecyclerViewAdapter$ListItemViewHolder_ViewBinding(RecyclerViewAdapter.ListItemViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.item_memo, "field 'text'", TextView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.item_organization, "field 'organization'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.callType = Utils.findRequiredViewAsType(source, R.id.img_calltype, "field 'callType'", ImageView.class);
    target.imgDial = Utils.findRequiredViewAsType(source, R.id.item_imgDial, "field 'imgDial'", ImageView.class);
    target.callDate = Utils.findRequiredViewAsType(source, R.id.item_record, "field 'callDate'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.ly_root, "field 'cardView'", CardView.class);
    target.memo_button = Utils.findRequiredViewAsType(source, R.id.memo_button, "field 'memo_button'", ImageButton.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", LinearLayout.class);
    target.info_layout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info_layout'", LinearLayout.class);
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", LinearLayout.class);
    target.phone_layout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phone_layout'", LinearLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.relative_memo = Utils.findRequiredViewAsType(source, R.id.relative_memo, "field 'relative_memo'", RelativeLayout.class);
    target.outer_layout = Utils.findRequiredViewAsType(source, R.id.outer_layout, "field 'outer_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewAdapter.ListItemViewHolder target = this.target;
    // A second call finds target already null and throws; target is cleared before the fields,
    // which marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.organization = null;
    target.title = null;
    target.name = null;
    target.callType = null;
    target.imgDial = null;
    target.callDate = null;
    target.cardView = null;
    target.memo_button = null;
    target.company = null;
    target.info_layout = null;
    target.card_layout = null;
    target.phone_layout = null;
    target.imageView3 = null;
    target.relative_memo = null;
    target.outer_layout = null;
  }
}
