/*
 * The constructor finds the gift list view in source, which must be present, and stores it into
 * the fragment. unbind() nulls it and drops the fragment, so the binding is used once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.ExclusiveGiftFragment;

/**
 * Fills the view fields of an ExclusiveGiftFragment from the layout and clears them again in
 * unbind().
 */
public class ExclusiveGiftFragmentViewBinding<T extends ExclusiveGiftFragment> implements Unbinder {
  public T target;

  public ExclusiveGiftFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
