/*
 * Binds fourteen views of a ranking fragment onto it and sends taps on one button to the
 * fragment's onViewClick. That button is found only for its click, and no field on the fragment
 * receives it, so this class holds the only reference to it. unbind() can run once after
 * construction. It nulls the fourteen fields, detaches the button's listener through the saved
 * view and clears the target.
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
import com.mm.michat.R;
import com.mm.michat.zego.fragment.RankAverageFragment;

/**
 * Fills the view fields of a RankAverageFragment from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class RankAverageFragmentUnbinder<T extends RankAverageFragment> implements Unbinder {
  public T target;

  /**
   * The sole reference to the rb_user_rush_rank view, because the fragment has no field for it.
   * unbind() needs it to remove the listener.
   */
  public View viewRbUserRushRank;

  public RankAverageFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.tv_user_disparity_text = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_text, "field 'tv_user_disparity_text'", TextView.class);
    target.tv_user_disparity_value = finder.findRequiredViewAsType(source, R.id.tv_user_disparity_value, "field 'tv_user_disparity_value'", TextView.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
    target.ll_rush_rank = finder.findRequiredViewAsType(source, R.id.ll_rush_rank, "field 'll_rush_rank'", LinearLayout.class);
    // findRequiredView returns a plain View with no cast, since only setOnClickListener is used.
    // The description names just the method, for the missing-id message.
    view = finder.findRequiredView(source, R.id.rb_user_rush_rank, "method 'onViewClick'");
    viewRbUserRushRank = view;
    // The listener keeps the final target, so the fragment stays reachable from the button until
    // unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here rather than calling setOnClickListener on the saved view, which
    // the first call left null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.recycler_view = null;
    target.iv_sex = null;
    target.ll_age = null;
    target.tv_age = null;
    target.cir_head = null;
    target.nickname = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.tv_value = null;
    target.tv_user_disparity_text = null;
    target.tv_user_disparity_value = null;
    target.txt_devote = null;
    target.ll_rush_rank = null;

    viewRbUserRushRank.setOnClickListener(null);
    viewRbUserRushRank = null;

    this.target = null;
  }
}
