/*
 * Binds a RoomRankViewHolder's nine view fields through ButterKnife's Finder and later releases
 * them. The constructor casts the holder to T unchecked and fills each field by a required lookup
 * in source. unbind() nulls the same fields and then drops target, so any further call throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;

/**
 * Serves the ViewBinder of RoomRankViewHolder (UserTrendsVideoViewHolderForYaoyiyao, left out of
 * the build, would need its own constructor here): the constructor fills the target's view fields
 * from the layout, and unbind() clears them.
 */
@SuppressWarnings("unchecked")
public class ViewHolderUnbinder<T> implements Unbinder {
  public T target;

  public ViewHolderUnbinder(RoomRankViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // another class. A failure leaves the earlier fields set.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // The field ivRankupdown is found by the id iv_rankupdown. The two names differ, so renaming
    // either side means updating this line.
    target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This always holds for a target from the one constructor. The check keeps the cast from
    // failing if the public target field was assigned some other object.
    if (target instanceof RoomRankViewHolder) {
      RoomRankViewHolder bound = (RoomRankViewHolder) target;
      bound.cirheadpho = null;
      bound.nickname = null;
      bound.ivRankupdown = null;
      bound.iv_ranking = null;
      bound.tv_ranking = null;
      bound.ll_age = null;
      bound.iv_sex = null;
      bound.tv_age = null;
      bound.tv_value = null;
    }

    this.target = null;
  }
}
