/*
 * Binds four views of the nested HonorsGiftInfoViewHolder in HonorsDetailOnceGetBottomFragment. A
 * circular gift image and three text views are found in source, type-checked and stored in the
 * holder. unbind() nulls them and then the target, once.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HonorsDetailOnceGetBottomFragment;

/**
 * Fills the view fields of a HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder from the
 * layout and clears them again in unbind().
 */
public class HonorsGiftInfoViewHolderBinding<T extends HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder> implements Unbinder {
  public T target;

  /**
   * tv_gift_choose is the one view this holder binds beyond the three that the
   * HonorsDetailFragment holder binds. An item layout lacking it makes this constructor throw.
   */
  public HonorsGiftInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.civGift = finder.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftcount = finder.findRequiredViewAsType(source, R.id.tv_giftcount, "field 'tvGiftcount'", TextView.class);
    target.tv_gift_choose = finder.findRequiredViewAsType(source, R.id.tv_gift_choose, "field 'tv_gift_choose'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civGift = null;
    target.tvGiftname = null;
    target.tvGiftcount = null;
    target.tv_gift_choose = null;

    this.target = null;
  }
}
