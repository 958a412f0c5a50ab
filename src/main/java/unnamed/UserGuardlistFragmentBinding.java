/*
 * Binds three required views from source into the target fragment's fields and checks each view's
 * type. unbind nulls those fields and the target reference, so it may be called only once.
 */
package unnamed;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.zego.fragment.UserGuardlistFragment;
import com.mm.zhiya.R;

public class UserGuardlistFragmentBinding<T extends UserGuardlistFragment> implements Unbinder {
  public T target;

  public UserGuardlistFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field.
    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
    target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeat call because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_view = null;
    target.ll_price = null;
    target.recycler_view_privilege = null;

    this.target = null;
  }
}
