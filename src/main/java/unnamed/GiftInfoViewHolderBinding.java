/*
 * One binding class for two unrelated view holders: each constructor takes one holder type, fills
 * that holder's fields by required lookups in source and keeps it as the untyped target. Since T
 * is not tied to either holder, unbind() finds out the target's real type with instanceof and
 * clears only that type's fields. A holder of neither type can't come in through these
 * constructors.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;

/**
 * Serves the ViewBinders of PersonalTailorGiftActivity.GiftInfoViewHolder and
 * UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder, which all construct this class: each
 * constructor fills one target's view fields from the layout, and unbind() clears the fields of the
 * target it was built with.
 */
@SuppressWarnings("unchecked")
public class GiftInfoViewHolderBinding<T> implements Unbinder {
  /**
   * Holds whichever holder a constructor got, stored through an unchecked cast to T; unbind()
   * reads it and then sets it to null.
   */
  public T target;

  /**
   * Tailor-gift item: six views, including the selection check box and the new-gift badge.
   */
  public GiftInfoViewHolderBinding(PersonalTailorGiftActivity.GiftInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.rlTailorgiftitem = finder.findRequiredViewAsType(source, R.id.rl_tailorgiftitem, "field 'rlTailorgiftitem'", RelativeLayout.class);
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", RoundImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
  }

  /**
   * Gift-wall item: gift icon, name, count and a head row with three round avatars.
   */
  public GiftInfoViewHolderBinding(UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tv_giftnum = finder.findRequiredViewAsType(source, R.id.tv_giftnum, "field 'tv_giftnum'", TextView.class);
    target.layout_head = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    target.iv_gift_head1 = finder.findRequiredViewAsType(source, R.id.iv_gift_head1, "field 'iv_gift_head1'", CircleImageView.class);
    target.iv_gift_head2 = finder.findRequiredViewAsType(source, R.id.iv_gift_head2, "field 'iv_gift_head2'", CircleImageView.class);
    target.iv_gift_head3 = finder.findRequiredViewAsType(source, R.id.iv_gift_head3, "field 'iv_gift_head3'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The two holders share some field names but are different classes, so each branch casts and
    // clears its own fields; a field missed here would keep its view after unbind.
    if (target instanceof PersonalTailorGiftActivity.GiftInfoViewHolder) {
      PersonalTailorGiftActivity.GiftInfoViewHolder bound = (PersonalTailorGiftActivity.GiftInfoViewHolder) target;
      bound.rlTailorgiftitem = null;
      bound.ivGift = null;
      bound.ivNewgift = null;
      bound.cbIsselected = null;
      bound.tvGiftname = null;
      bound.tvGiftprice = null;
    } else if (target instanceof UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder) {
      UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder bound = (UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder) target;
      bound.ivGift = null;
      bound.tvGiftname = null;
      bound.tv_giftnum = null;
      bound.layout_head = null;
      bound.iv_gift_head1 = null;
      bound.iv_gift_head2 = null;
      bound.iv_gift_head3 = null;
    }

    // Nulled last, so the guard above rejects any further unbind().
    this.target = null;
  }
}
