/*
 * One binding class for two view holders of gift grids, GiftShopActivity's and
 * ChooseGiftGridFragment's, each with the same four views: icon, new-gift badge, name and price.
 * Each constructor fills its own holder type and keeps it as the untyped target; unbind() uses
 * instanceof to find which holder it has and clears that holder's fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftGridFragment;

/**
 * Serves the ViewBinders of GiftShopActivity.GiftGridFragment.GiftInfoViewHolder and
 * ChooseGiftGridFragment.GiftInfoViewHolder, which all construct this class: each constructor fills
 * one target's view fields from the layout, and unbind() clears the fields of the target it was
 * built with.
 */
@SuppressWarnings("unchecked")
public class GiftInfoViewHolderUnbinder<T> implements Unbinder {
  public T target;

  /**
   * The two constructors run the same four required lookups; only the holder class differs, so the
   * fields can't be shared through one type.
   */
  public GiftInfoViewHolderUnbinder(GiftShopActivity.GiftGridFragment.GiftInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  public GiftInfoViewHolderUnbinder(ChooseGiftGridFragment.GiftInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields have the same names in both holders, but they belong to different classes, so
    // each branch needs its own cast before clearing them.
    if (target instanceof GiftShopActivity.GiftGridFragment.GiftInfoViewHolder) {
      GiftShopActivity.GiftGridFragment.GiftInfoViewHolder bound = (GiftShopActivity.GiftGridFragment.GiftInfoViewHolder) target;
      bound.ivGift = null;
      bound.ivNewgift = null;
      bound.tvGiftname = null;
      bound.tvGiftprice = null;
    } else if (target instanceof ChooseGiftGridFragment.GiftInfoViewHolder) {
      ChooseGiftGridFragment.GiftInfoViewHolder bound = (ChooseGiftGridFragment.GiftInfoViewHolder) target;
      bound.ivGift = null;
      bound.ivNewgift = null;
      bound.tvGiftname = null;
      bound.tvGiftprice = null;
    }

    // Nulled last, so a second unbind() fails at the guard above.
    this.target = null;
  }
}
