/*
 * Binds the nine LinearLayout fields of the live menu dialog to views found by id in source, and
 * nulls them again in unbind(). The dialog may use these layouts only between the two calls, and
 * unbind() throws if it runs twice because it clears target last.
 */
package unnamed;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LiveMenuDialog;

/**
 * Fills the view fields of a LiveMenuDialog from the layout and clears them again in unbind().
 */
public class LiveMenuDialogUnbinder<T extends LiveMenuDialog> implements Unbinder {
  public T target;

  /**
   * Every one of the nine lookups must succeed: a missing id or a view that is not a LinearLayout
   * throws an exception naming the quoted field, so the dialog layout must keep all nine ids.
   */
  public LiveMenuDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_text = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    target.ll_anchor_beauty = finder.findRequiredViewAsType(source, R.id.ll_anchor_beauty, "field 'll_anchor_beauty'", LinearLayout.class);
    target.ll_camera = finder.findRequiredViewAsType(source, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    target.ll_luck = finder.findRequiredViewAsType(source, R.id.ll_luck, "field 'll_luck'", LinearLayout.class);
    target.ll_wishlist = finder.findRequiredViewAsType(source, R.id.ll_wishlist, "field 'll_wishlist'", LinearLayout.class);
    target.ll_gift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the fields are already cleared, so this second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_text = null;
    target.ll_anchor_beauty = null;
    target.ll_camera = null;
    target.ll_luck = null;
    target.ll_wishlist = null;
    target.ll_gift = null;
    target.ll_mounts = null;
    target.ll_label = null;

    this.target = null;
  }
}
