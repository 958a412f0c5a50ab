/*
 * Binds the image and the honor-name text of one honor cell holder by id. unbind() clears both and
 * then the target, and throws on a second call.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;

/**
 * Fills the view fields of a MyselfUserInfoActivity.HonorsViewHolder from the layout and clears
 * them again in unbind().
 */
public class MyselfHonorsViewHolderBinding<T extends MyselfUserInfoActivity.HonorsViewHolder> implements Unbinder {
  public T target;

  public MyselfHonorsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The cast is to ImageView, so any ImageView subclass in the layout passes the check.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
