package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;

/**
 * Serves the ViewBinders of PersonalPhotoFragment.OtherPhotoViewHolder and
 * UserPhotoItemFragment.OtherPhotoViewHolder, which all construct this class: each constructor
 * fills one target's view fields from the layout, and unbind() clears the fields of the target it
 * was built with.
 */
@SuppressWarnings("unchecked")
public class OtherPhotoViewHolderBinding<T> implements Unbinder {
  public T target;

  public OtherPhotoViewHolderBinding(PersonalPhotoFragment.OtherPhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  public OtherPhotoViewHolderBinding(UserPhotoItemFragment.OtherPhotoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof PersonalPhotoFragment.OtherPhotoViewHolder) {
      PersonalPhotoFragment.OtherPhotoViewHolder bound = (PersonalPhotoFragment.OtherPhotoViewHolder) target;
      bound.ivPhoto = null;
    } else if (target instanceof UserPhotoItemFragment.OtherPhotoViewHolder) {
      UserPhotoItemFragment.OtherPhotoViewHolder bound = (UserPhotoItemFragment.OtherPhotoViewHolder) target;
      bound.ivPhoto = null;
    }

    this.target = null;
  }
}
