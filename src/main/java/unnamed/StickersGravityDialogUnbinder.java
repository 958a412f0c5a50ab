/*
 * Binds the RecyclerView of a StickersGravityDialog's layout into recycler_view and nulls it in
 * unbind. unbind throws if called a second time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.StickersGravityDialog;

/**
 * Fills the view fields of a StickersGravityDialog from the layout and clears them again in
 * unbind().
 */
public class StickersGravityDialogUnbinder<T extends StickersGravityDialog> implements Unbinder {
  public T target;

  public StickersGravityDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The view must be a support RecyclerView. A missing id, or a view of another class, makes
    // this throw an IllegalStateException.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
