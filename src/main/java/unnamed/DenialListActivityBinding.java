/*
 * Binds the single EasyRecyclerView onto the activity. The constructor must run before the
 * activity reads easyrectclerview, and unbind() undoes it once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.DenialListActivity;

/**
 * Fills the view fields of a DenialListActivity from the layout and clears them again in unbind().
 */
public class DenialListActivityBinding<T extends DenialListActivity> implements Unbinder {
  public T target;

  public DenialListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
