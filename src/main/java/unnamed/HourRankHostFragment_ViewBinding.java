/*
 * Binds twelve views of a HourRankHostFragment: an EasyRecyclerView, the ll_rush_rank layout,
 * eight text views, a circular head and a ranking image. Each is found in source by id and
 * type-checked before it is stored. unbind() nulls the twelve fields and then the target, once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.zego.fragment.HourRankHostFragment;

/**
 * Fills the view fields of a HourRankHostFragment from the layout and clears them again in
 * unbind().
 */
public class HourRankHostFragment_ViewBinding<T extends HourRankHostFragment> implements Unbinder {
  public T target;

  /**
   * Each lookup throws if source lacks the id or the view has another type, naming the field in
   * the message. A failure partway leaves the earlier fields set.
   */
  public HourRankHostFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The recycler must be the framework's EasyRecyclerView or a subclass at recycler_view.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    target.tv_rank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_host = finder.findRequiredViewAsType(source, R.id.tv_host, "field 'tv_host'", TextView.class);
    target.tv_contribution = finder.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tv_contribution'", TextView.class);
    target.tv_hot_value = finder.findRequiredViewAsType(source, R.id.tv_hot_value, "field 'tv_hot_value'", TextView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // cir_head is checked as the framework CircleImageView, the same class HourHostBinding checks
    // at this id.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling releases the fragment's hold on these views, so its code must not read them after
    // unbind().
    target.recycler_view = null;
    target.ll_rush_rank = null;
    target.tv_rank = null;
    target.tv_host = null;
    target.tv_contribution = null;
    target.tv_hot_value = null;
    target.tv_ranking = null;
    target.tv_value = null;
    target.nickname = null;
    target.cir_head = null;
    target.iv_ranking = null;
    target.tv_living = null;

    this.target = null;
  }
}
