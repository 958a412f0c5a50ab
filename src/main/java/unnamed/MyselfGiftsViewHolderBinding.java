/*
 * Binds the image, the new-gift marker, the name and the count views of one gift cell holder
 * inside MyselfUserInfoActivity by id. unbind() sets the four fields and the target back to null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;

/**
 * Fills the view fields of a MyselfUserInfoActivity.GiftsViewHolder from the layout and clears them
 * again in unbind().
 */
public class MyselfGiftsViewHolderBinding<T extends MyselfUserInfoActivity.GiftsViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind(). It is null afterwards, and that is what the
   * check in unbind() tests.
   */
  public T target;

  public MyselfGiftsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // roundimageview is fetched as a plain ImageView here, while the photo cell binding asks for a
    // RoundImageView under the same id.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
