/*
 * Binds six views of the user menu dialog into the dialog's fields and nulls them in unbind(): the
 * root, link, share, mounts and message rows and the unread count. The dialog itself is the
 * target. No listeners are set, so unbind() only clears the fields and the target.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LiveUserMenuDialog;

/**
 * Fills the view fields of a LiveUserMenuDialog from the layout and clears them again in unbind().
 */
public class LiveUserMenuDialogUnbinder<T extends LiveUserMenuDialog> implements Unbinder {
  public T target;

  public LiveUserMenuDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_link = finder.findRequiredViewAsType(source, R.id.ll_link, "field 'll_link'", LinearLayout.class);
    target.ll_share = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
    target.fl_message = finder.findRequiredViewAsType(source, R.id.fl_message, "field 'fl_message'", FrameLayout.class);
    // tv_unreader must be a TextView in the layout, or the lookup throws with the field name in
    // its message.
    target.tv_unreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tv_unreader'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_link = null;
    target.ll_share = null;
    target.ll_mounts = null;
    target.fl_message = null;
    target.tv_unreader = null;

    this.target = null;
  }
}
