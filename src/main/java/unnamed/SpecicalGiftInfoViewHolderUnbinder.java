/*
 * Binds six views of one gift cell's layout into a GiftInfoViewHolder and nulls the same six in
 * unbind. unbind throws if called a second time, since target is cleared at its end.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.activity.GiftShopActivity;

/**
 * Fills the view fields of a GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder from the
 * layout and clears them again in unbind().
 */
public class SpecicalGiftInfoViewHolderUnbinder<T extends GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder> implements Unbinder {
  public T target;

  public SpecicalGiftInfoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup throws an IllegalStateException if its id is missing from the cell layout or
    // has another class. The constructor therefore fails for the whole holder at the first
    // mismatch, and the fields bound before it stay set.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    // Both head images must be the CircleImageView from the chat widget package, not another class
    // of that name.
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGift = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;
    target.imgHead1 = null;
    target.imgHead2 = null;

    this.target = null;
  }
}
