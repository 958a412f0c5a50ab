/*
 * Binds the one image view of a photo cell holder by id and nulls it in unbind(); a repeated
 * unbind() throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Fills the view fields of a MyselfUserInfoActivity.PhotoViewHolder from the layout and clears them
 * again in unbind().
 */
public class MyselfPhotoViewHolderBinding<T extends MyselfUserInfoActivity.PhotoViewHolder> implements Unbinder {
  public T target;

  public MyselfPhotoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Unlike the gift, honor and trends cells, this asks for a RoundImageView, so a plain
    // ImageView under this id fails the cast check.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
