/*
 * Binds the single recycler_view of a FragmentKnapsackGift, an EasyRecyclerView, in the
 * constructor. unbind() nulls it together with target, and calling unbind() twice throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;

/**
 * Fills the view fields of a FragmentKnapsackGift from the layout and clears them again in
 * unbind().
 */
public class FragmentKnapsackGift_ViewBinding<T extends FragmentKnapsackGift> implements Unbinder {
  public T target;

  public FragmentKnapsackGift_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if source has no R.id.recycler_view, or if that view isn't an
    // EasyRecyclerView.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
