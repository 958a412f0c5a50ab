/*
 * Binds the views of a MyOneMedalDevoteListActivity.DevotePersonViewHolder. The constructor looks
 * up each required id in source through the Finder and stores the typed view in the holder's
 * field, and unbind nulls those fields again. No click listeners are attached, so unbind only
 * clears references.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.personal.ui.activity.MyOneMedalDevoteListActivity;
import com.mm.zhiya.R;

public class DevotePersonViewHolderBinder<T extends MyOneMedalDevoteListActivity.DevotePersonViewHolder> implements Unbinder
{
  /**
   * Null after unbind, which is how unbind rejects a second call.
   */
  public T target;
  
  public DevotePersonViewHolderBinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // A missing id fails at its lookup, leaving the fields set before it in place.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_percent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T holder = this.target;
    if (holder == null) {
      // A repeated unbind throws rather than silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder.cirheadpho = null;
    holder.ll_age = null;
    holder.iv_sex = null;
    holder.tv_age = null;
    holder.iv_ranking = null;
    holder.tv_ranking = null;
    holder.nickname = null;
    holder.tv_value = null;
    holder.tv_percent = null;
    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
