/*
 * Binds eight views of an honor row holder, including one ProgressBar, onto the target in the
 * constructor, and nulls the same eight fields in unbind(). The target reference is this binder's
 * only state. unbind() clears it last, so a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

/**
 * Fills the view fields of an OtherUserHonorsActivity.OtherHonorsViewHolder from the layout and
 * clears them again in unbind().
 */
public class OtherHonorsViewHolderUnbinder<T extends OtherUserHonorsActivity.OtherHonorsViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value marks the bindings as already
   * cleared.
   */
  public T target;

  public OtherHonorsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    target.tv_honor_num = finder.findRequiredViewAsType(source, R.id.tv_honor_num, "field 'tv_honor_num'", TextView.class);
    // honor_progress is the only ProgressBar field. If the layout puts another view type at this
    // id, the failure surfaces here instead of at first use.
    target.honor_progress = finder.findRequiredViewAsType(source, R.id.honor_progress, "field 'honor_progress'", ProgressBar.class);
    target.tv_progress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
    target.tv_hide = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'tv_hide'", TextView.class);
    target.tv_get = finder.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() leaves this.target null, so a repeated call stops here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvHonorsname = null;
    target.tv_honor_num = null;
    target.honor_progress = null;
    target.tv_progress = null;
    target.tv_expirytime = null;
    target.tv_hide = null;
    target.tv_get = null;

    this.target = null;
  }
}
