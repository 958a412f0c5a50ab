/*
 * Sets the fragment's recyclerView field to the EasyRecyclerView with id recyclerView in source,
 * and sets it back to null in unbind(). A missing or differently typed view makes the constructor
 * throw, and a second unbind() throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Fills the view fields of a LiveListFragment from the layout and clears them again in unbind().
 */
public class LiveListFragment_ViewBinding<T extends LiveListFragment> implements Unbinder {
  public T target;

  public LiveListFragment_ViewBinding(T target, Finder finder, Object source) {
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
