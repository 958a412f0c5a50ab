/*
 * Binds three views of HonorsDetailFragment's nested HonorsGiftInfoViewHolder: the gift image and
 * its count and name texts are found by id, type-checked and written into the holder. unbind()
 * nulls them and then the target.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;

/**
 * Fills the view fields of a HonorsDetailFragment.HonorsGiftInfoViewHolder from the layout and
 * clears them again in unbind().
 */
public class HonorsGiftInfoViewHolder_ViewBinding<T extends HonorsDetailFragment.HonorsGiftInfoViewHolder> implements Unbinder {
  public T target;

  /**
   * Uses the same civ_gift, tv_giftname and tv_giftcount ids as the
   * HonorsDetailOnceGetBottomFragment holder. One item layout can serve both holders if it has
   * those ids with these types.
   */
  public HonorsGiftInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.civGift = finder.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftcount = finder.findRequiredViewAsType(source, R.id.tv_giftcount, "field 'tvGiftcount'", TextView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civGift = null;
    target.tvGiftcount = null;
    target.tvGiftname = null;

    this.target = null;
  }
}
