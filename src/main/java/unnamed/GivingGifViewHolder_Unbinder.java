/*
 * Binds five views of a GivingGifViewHolder. The constructor stores each one on the holder, and
 * unbind() sets each one back to null and then drops target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GivingGifViewHolder;

/**
 * Fills the view fields of a GivingGifViewHolder from the layout and clears them again in unbind().
 */
public class GivingGifViewHolder_Unbinder<T extends GivingGifViewHolder> implements Unbinder {
  public T target;

  public GivingGifViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups write straight into the holder's fields, which must be public because the holder
    // lives in another package. The generic T lets subclasses of the holder reuse this binder.
    target.item_layout = finder.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
    target.tv_giftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tv_giftprice'", TextView.class);
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.tv_giftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() runs only once: target is nulled at its end, so a repeat call throws here instead
    // of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_layout = null;
    target.tv_giftprice = null;
    target.iv_gift = null;
    target.iv_mark = null;
    target.tv_giftname = null;

    this.target = null;
  }
}
