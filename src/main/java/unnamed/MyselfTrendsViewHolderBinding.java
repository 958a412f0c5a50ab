/*
 * Binds the single image view of a trends cell holder by id, and clears it and then the target in
 * unbind().
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;

/**
 * Fills the view fields of a MyselfUserInfoActivity.TrendsViewHolder from the layout and clears
 * them again in unbind().
 */
public class MyselfTrendsViewHolderBinding<T extends MyselfUserInfoActivity.TrendsViewHolder> implements Unbinder {
  public T target;

  public MyselfTrendsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws while the holder is being bound if roundimageview is missing from source or is not an
    // ImageView.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
