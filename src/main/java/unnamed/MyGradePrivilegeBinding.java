/*
 * Fills the image, the name text and the RoundButton of one privilege row holder by id, and nulls
 * them again in unbind(). Nothing here listens for clicks.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;

/**
 * Fills the view fields of a MyGradePrivilegeViewHolder from the layout and clears them again in
 * unbind().
 */
public class MyGradePrivilegeBinding<T extends MyGradePrivilegeViewHolder> implements Unbinder {
  public T target;

  public MyGradePrivilegeBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    // rb_guard only fills a field, and this binding attaches no listener to it.
    target.rb_guard = finder.findRequiredViewAsType(source, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() hits this check because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_privilege_name = null;
    target.rb_guard = null;

    this.target = null;
  }
}
