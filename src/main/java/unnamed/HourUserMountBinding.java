/*
 * Fills three required views into the holder's fields on construction and nulls them in unbind.
 * After the first unbind the binding keeps no holder, so a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.HourUserMountViewHolder;

/**
 * Fills the view fields of a HourUserMountViewHolder from the layout and clears them again in
 * unbind().
 */
public class HourUserMountBinding<T extends HourUserMountViewHolder> implements Unbinder {
  public T target;

  public HourUserMountBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names the field in its description, so a missing or mistyped view is reported
    // under that field's name.
    target.iv_mount = finder.findRequiredViewAsType(source, R.id.iv_mount, "field 'iv_mount'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_isselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'iv_isselected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_mount = null;
    target.tv_name = null;
    target.iv_isselected = null;

    // Releasing the holder here marks the binding as spent for the check at the top.
    this.target = null;
  }
}
