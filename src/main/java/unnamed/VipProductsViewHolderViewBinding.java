/*
 * Binds a VipActivity.VipProductsViewHolder's seven view fields to its layout through
 * ButterKnife's Finder and releases them in unbind(). T is bounded by the holder type, so no cast
 * or instanceof is needed. unbind() nulls the fields and then target, so calling it twice throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Fills the view fields of a VipActivity.VipProductsViewHolder from the layout and clears them
 * again in unbind().
 */
public class VipProductsViewHolderViewBinding<T extends VipActivity.VipProductsViewHolder> implements Unbinder {
  /**
   * Null after unbind(); the null check there relies on this.
   */
  public T target;

  public VipProductsViewHolderViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups. The quoted field name appears in the error raised when the id is
    // absent from source or the view has another class, and any failure stops the constructor with
    // the earlier fields set.
    target.ivVipimg = finder.findRequiredViewAsType(source, R.id.iv_vipimg, "field 'ivVipimg'", ImageView.class);
    target.tvVipname = finder.findRequiredViewAsType(source, R.id.tv_vipname, "field 'tvVipname'", TextView.class);
    target.tvViphint = finder.findRequiredViewAsType(source, R.id.tv_viphint, "field 'tvViphint'", TextView.class);
    target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.rbKaitong = finder.findRequiredViewAsType(source, R.id.rb_kaitong, "field 'rbKaitong'", RoundButton.class);
    target.rbXufei = finder.findRequiredViewAsType(source, R.id.rb_xufei, "field 'rbXufei'", RoundButton.class);
    target.layoutVipback = finder.findRequiredViewAsType(source, R.id.layout_vipback, "field 'layoutVipback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVipimg = null;
    target.tvVipname = null;
    target.tvViphint = null;
    target.tvValidity = null;
    target.rbKaitong = null;
    target.rbXufei = null;
    target.layoutVipback = null;

    this.target = null;
  }
}
