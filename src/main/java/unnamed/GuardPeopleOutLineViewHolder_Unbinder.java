/*
 * Binds four views of a GuardPeopleOutLineViewHolder, and unbind() clears them. Each view is found
 * by id in the source, checked for its class and assigned to the holder field named in the quoted
 * string. A lookup that fails throws out of the constructor: the fields assigned before it stay
 * set and the ones after it are left untouched.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPeopleOutLineViewHolder;

/**
 * Fills the view fields of a GuardPeopleOutLineViewHolder from the layout and clears them again in
 * unbind().
 */
public class GuardPeopleOutLineViewHolder_Unbinder<T extends GuardPeopleOutLineViewHolder> implements Unbinder {
  public T target;

  public GuardPeopleOutLineViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_guard_time = finder.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'tv_guard_time'", TextView.class);
    target.iv_guard_bg = finder.findRequiredViewAsType(source, R.id.iv_guard_bg, "field 'iv_guard_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_user_name = null;
    target.tv_guard_time = null;
    target.iv_guard_bg = null;

    this.target = null;
  }
}
