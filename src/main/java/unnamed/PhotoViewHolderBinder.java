package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Serves the ViewBinders of MyselfUserInfoActivityK1.PhotoViewHolder and
 * MyselfUserInfoActivityformiliao.PhotoViewHolder, which all construct this class: each constructor
 * fills one target's view fields from the layout, and unbind() clears the fields of the target it
 * was built with.
 */
@SuppressWarnings("unchecked")
public class PhotoViewHolderBinder<T> implements Unbinder {
  public T target;

  public PhotoViewHolderBinder(MyselfUserInfoActivityK1.PhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  public PhotoViewHolderBinder(MyselfUserInfoActivityformiliao.PhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof MyselfUserInfoActivityK1.PhotoViewHolder) {
      MyselfUserInfoActivityK1.PhotoViewHolder bound = (MyselfUserInfoActivityK1.PhotoViewHolder) target;
      bound.roundimageview = null;
    } else if (target instanceof MyselfUserInfoActivityformiliao.PhotoViewHolder) {
      MyselfUserInfoActivityformiliao.PhotoViewHolder bound = (MyselfUserInfoActivityformiliao.PhotoViewHolder) target;
      bound.roundimageview = null;
    }

    this.target = null;
  }
}
