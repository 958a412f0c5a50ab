/*
 * Binds one fragment to its layout. The constructor looks up the gift list view by id in source
 * and stores it in the target's field. unbind nulls that field so the fragment no longer holds the
 * view. unbind may run only once; a second call throws because target is already null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * Fills the view fields of a PlatformGiftFragment from the layout and clears them again in
 * unbind().
 */
public class PlatformGiftFragmentViewBinding<T extends PlatformGiftFragment> implements Unbinder {
  public T target;

  public PlatformGiftFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an EasyRecyclerView,
    // and the quoted text names the field in that error.
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
