package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;

/**
 * Serves the ViewBinder of UserPhotoItemFragment.OtherPhotoViewHolder: the constructor fills the
 * target's view field from the layout, and unbind() clears it.
 */
@SuppressWarnings("unchecked")
public class OtherPhotoViewHolderBinding<T> implements Unbinder {
  public T target;

  public OtherPhotoViewHolderBinding(UserPhotoItemFragment.OtherPhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ((UserPhotoItemFragment.OtherPhotoViewHolder) target).ivPhoto = null;

    this.target = null;
  }
}
