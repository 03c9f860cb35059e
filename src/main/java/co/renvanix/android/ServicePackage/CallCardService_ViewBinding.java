/*
 * Copies each view of the card layout into the matching annotated field of CallCardService when
 * ButterKnife.bind runs in onCreate, and nulls those fields again on unbind.
 */
package co.renvanix.android.ServicePackage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renvanix.android.R;

public class CallCardService_ViewBinding<T extends CallCardService> implements Unbinder {
  /**
   * Held until unbind; it is null after it, which marks the bindings as cleared.
   */
  protected T target;

  public CallCardService_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given type; a missing view or a
    // wrong type throws, naming the field from the description string.
    target.tv_call_number = Utils.findRequiredViewAsType(source, R.id.call_number, "field 'tv_call_number'", TextView.class);
    target.callcard_memo = Utils.findRequiredViewAsType(source, R.id.callcard_memo, "field 'callcard_memo'", EditText.class);
    target.callcard_ok = Utils.findRequiredViewAsType(source, R.id.callcard_ok, "field 'callcard_ok'", TextView.class);
    target.call_name = Utils.findRequiredViewAsType(source, R.id.call_name, "field 'call_name'", TextView.class);
    target.callcard_organization = Utils.findRequiredViewAsType(source, R.id.callcard_organization, "field 'callcard_organization'", TextView.class);
    target.callcard_title = Utils.findRequiredViewAsType(source, R.id.callcard_title, "field 'callcard_title'", TextView.class);
    target.callcard_change = Utils.findRequiredViewAsType(source, R.id.callcard_change, "field 'callcard_change'", TextView.class);
    target.callcard_count = Utils.findRequiredViewAsType(source, R.id.callcard_count, "field 'callcard_count'", TextView.class);
    // The view with id imageView3 fills the callcard_circle field.
    target.callcard_circle = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'callcard_circle'", ImageView.class);
    target.circle_bg = Utils.findRequiredViewAsType(source, R.id.circle_bg, "field 'circle_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_call_number = null;
    target.callcard_memo = null;
    target.callcard_ok = null;
    target.call_name = null;
    target.callcard_organization = null;
    target.callcard_title = null;
    target.callcard_change = null;
    target.callcard_count = null;
    target.callcard_circle = null;
    target.circle_bg = null;

    // Dropping the reference ends the binding's hold on the service.
    this.target = null;
  }
}
