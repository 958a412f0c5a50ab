/*
 * Binds the iv_back image and the tv_desc text of a StarRankDescDialog's layout into its fields
 * and nulls both in unbind. unbind throws if called a second time.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.StarRankDescDialog;

/**
 * Fills the view fields of a StarRankDescDialog from the layout and clears them again in unbind().
 */
public class StarRankDescDialogUnbinder<T extends StarRankDescDialog> implements Unbinder {
  public T target;

  public StarRankDescDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws an IllegalStateException when R.id.iv_back or R.id.tv_desc is missing from source, or
    // is not an ImageView or TextView respectively.
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_desc = null;

    this.target = null;
  }
}
