/*
 * Binds ten view fields of the view holder; no clicks are wired, so unbind only nulls the fields
 * and target, and throws IllegalStateException if called again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.UserRankViewHolder;

/**
 * Fills the view fields of an UserRankViewHolder from the layout and clears them again in
 * unbind().
 */
public class UserRankViewHolderUnbinder<T extends UserRankViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public T target;

  public UserRankViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when source has no view under the id or the view is not of the stated
    // class; the quoted field name is used in that message.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvRankcharmtitle = finder.findRequiredViewAsType(source, R.id.tv_rankcharmtitle, "field 'tvRankcharmtitle'", TextView.class);
    target.tvRankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_rankcharmvalue, "field 'tvRankcharmvalue'", TextView.class);
    target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
    // Field names mix camelCase and underscores (iv_ranking, tvRankcharmtitle); this class
    // compiles only while the view holder declares each field under exactly this spelling.
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same ten fields set in the constructor, so the views are not held after unbind.
    target.cirheadpho = null;
    target.nickname = null;
    target.tvRankcharmtitle = null;
    target.tvRankcharmvalue = null;
    target.ivRankupdown = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;

    this.target = null;
  }
}
