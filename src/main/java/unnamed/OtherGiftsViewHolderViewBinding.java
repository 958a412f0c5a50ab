/*
 * Holds a gift row holder from either fragment as a generic target and fills the matching fields:
 * eight views for the exclusive-gift holder and four for the platform one. The caller picks the
 * constructor through the holder's static type. unbind() has no such type to go by, so it checks
 * the target's runtime class and clears the same set of fields that constructor filled. A second
 * unbind() throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * Serves the ViewBinders of ExclusiveGiftFragment.OtherGiftsViewHolder and
 * PlatformGiftFragment.OtherGiftsViewHolder, which all construct this class: each constructor fills
 * one target's view fields from the layout, and unbind() clears the fields of the target it was
 * built with.
 */
@SuppressWarnings("unchecked")
public class OtherGiftsViewHolderViewBinding<T> implements Unbinder {
  public T target;

  public OtherGiftsViewHolderViewBinding(ExclusiveGiftFragment.OtherGiftsViewHolder target, Finder finder, Object source) {
    // The cast is unchecked and erased, so nothing at run time ties T to the holder type passed
    // in.
    this.target = (T) target;

    // The Finder throws on a missing id, and the fields bound before it stay set.
    target.ivGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
    target.layout1 = finder.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.imageHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imageHead1'", CircleImageView.class);
    target.imageHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imageHead2'", CircleImageView.class);
  }

  public OtherGiftsViewHolderViewBinding(PlatformGiftFragment.OtherGiftsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // The platform holder takes its gift image under roundimageview rather than ivGift, and it has
    // no layout1, txt1 or head views.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The runtime type picks the same field set the constructor filled. A target of neither type
    // clears no fields, and only this.target is reset.
    if (target instanceof ExclusiveGiftFragment.OtherGiftsViewHolder) {
      ExclusiveGiftFragment.OtherGiftsViewHolder bound = (ExclusiveGiftFragment.OtherGiftsViewHolder) target;
      bound.ivGift = null;
      bound.ivNewgift = null;
      bound.tvGiftname = null;
      bound.rbGiftnum = null;
      bound.layout1 = null;
      bound.txt1 = null;
      bound.imageHead1 = null;
      bound.imageHead2 = null;
    } else if (target instanceof PlatformGiftFragment.OtherGiftsViewHolder) {
      PlatformGiftFragment.OtherGiftsViewHolder bound = (PlatformGiftFragment.OtherGiftsViewHolder) target;
      bound.roundimageview = null;
      bound.ivNewgift = null;
      bound.tvGiftname = null;
      bound.rbGiftnum = null;
    }

    // Reset after either branch, so the null check above catches a repeated call.
    this.target = null;
  }
}
