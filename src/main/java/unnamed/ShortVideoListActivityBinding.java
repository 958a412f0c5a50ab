/*
 * The constructor resolves the activity's single list by id into its videolist field, and unbind()
 * nulls that field and then target, so unbind() works only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;

/**
 * Fills the view fields of a ShortVideoListActivity from the layout and clears them again in
 * unbind().
 */
public class ShortVideoListActivityBinding<T extends ShortVideoListActivity> implements Unbinder {
  public T target;

  public ShortVideoListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field is named videolist, but the view comes from the recyclerView id and must be an
    // EasyRecyclerView.
    target.videolist = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'videolist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the list field was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videolist = null;

    this.target = null;
  }
}
