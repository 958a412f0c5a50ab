/*
 * Binds the fragment's two ImageView fields; construction fails if either id is missing from
 * source, and unbind may run only once before it throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserHeadFragment;

/**
 * Fills the view fields of an UserHeadFragment from the layout and clears them again in unbind().
 */
public class UserHeadFragmentUnbinder<T extends UserHeadFragment> implements Unbinder {
  public T target;

  public UserHeadFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cover = finder.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    // The field recordPreview is filled from id record_preview; renaming either side means
    // changing this line with it.
    target.recordPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'recordPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.recordPreview = null;

    this.target = null;
  }
}
