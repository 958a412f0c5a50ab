/*
 * Binds the fragment's views to its fields by resource id when constructed and undoes that in
 * unbind. The constructor uses required Finder lookups, so a missing id fails at construction. The
 * rush-rank button is also kept here so that its click listener, which forwards to the fragment's
 * onViewClick, can be cleared later. unbind works once: it nulls every bound field, drops the
 * listener and the target, and a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.zego.fragment.RankDialogAnchorFragment;
import com.mm.zhiya.R;

public class RankDialogAnchorFragmentBinder<T extends RankDialogAnchorFragment> implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already released.
   */
  public T target;

  /**
   * The view behind rb_rush_rank, held so unbind can remove its click listener.
   */
  public View rushRankView;

  public RankDialogAnchorFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    View view;
    // Fetched as a plain View first, so the same object can both be cast into the field and
    // receive the listener.
    view = finder.findRequiredView(source, R.id.rb_rush_rank, "field 'rb_rush_rank' and method 'onViewClick'");
    target.rb_rush_rank = finder.castView(view, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
    rushRankView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it has just
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_anchor_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_anchor_disparity_value, "field 'tv_anchor_disparity_value'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.nickname = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_value = null;
    target.ll_rush_rank = null;
    target.rb_rush_rank = null;
    target.tv_anchor_disparity_value = null;
    target.tv_title = null;
    target.txt_devote = null;
    target.recycler_view = null;

    // Removing the listener stops a later click from reaching a fragment whose view fields are now
    // null.
    rushRankView.setOnClickListener(null);
    rushRankView = null;

    this.target = null;
  }
}
