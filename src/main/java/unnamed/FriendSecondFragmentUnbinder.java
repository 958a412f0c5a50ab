package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.FriendSecondFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a FriendSecondFragment from the layout and clears them again in
 * unbind().
 */
public class FriendSecondFragmentUnbinder<T extends FriendSecondFragment> implements Unbinder {
  public T target;

  public FriendSecondFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
