/*
 * Binds the EasyRecyclerView of a FragmentforPkRankListSubPage's layout into recycler_list and
 * nulls it in unbind. unbind throws if called a second time.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.dialog.FragmentforPkRankListSubPage;

/**
 * Fills the view fields of a FragmentforPkRankListSubPage from the layout and clears them again in
 * unbind().
 */
public class SubPageUnbinder<T extends FragmentforPkRankListSubPage> implements Unbinder {
  public T target;

  public SubPageUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws an IllegalStateException when source has no R.id.recycler_list or the view there is
    // not an EasyRecyclerView.
    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_list = null;

    this.target = null;
  }
}
