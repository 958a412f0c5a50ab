/*
 * Binds four views of a GuardPrivilegeViewHolder, two ImageViews and two TextViews, by id from the
 * source into the holder's fields; unbind() clears them and drops the holder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPrivilegeViewHolder;

/**
 * Fills the view fields of a GuardPrivilegeViewHolder from the layout and clears them again in
 * unbind().
 */
public class GuardPrivilegeViewHolder_Unbinder<T extends GuardPrivilegeViewHolder> implements Unbinder {
  public T target;

  public GuardPrivilegeViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is not in the source or the view is not of the given class, and
    // the quoted string names the field in that error.
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    target.tv_privilege_remark = finder.findRequiredViewAsType(source, R.id.tv_privilege_remark, "field 'tv_privilege_remark'", TextView.class);
    target.iv_detail = finder.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.tv_privilege_remark = null;
    target.iv_detail = null;

    // Cleared last, so a repeat call is refused by the check above.
    this.target = null;
  }
}
