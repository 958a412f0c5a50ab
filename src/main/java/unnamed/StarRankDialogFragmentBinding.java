/*
 * Binds eleven views of a StarRankDialogFragment's layout into its fields in the constructor and
 * nulls the same eleven in unbind. target is dropped at the end of unbind, so a second call throws
 * instead of clearing fields again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.fragment.StarRankDialogFragment;

/**
 * Fills the view fields of a StarRankDialogFragment from the layout and clears them again in
 * unbind().
 */
public class StarRankDialogFragmentBinding<T extends StarRankDialogFragment> implements Unbinder {
  public T target;

  public StarRankDialogFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The first failing lookup throws an IllegalStateException naming its field. The fields bound
    // before it stay set, since nothing here undoes them.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // cir_head must be the framework widget CircleImageView and rb_rush_rank a RoundButton. A view
    // of another class under the same id makes the lookup fail.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.rb_rush_rank = finder.findRequiredViewAsType(source, R.id.rb_rush_rank, "field 'rb_rush_rank'", RoundButton.class);
    target.txt_devote = finder.findRequiredViewAsType(source, R.id.txt_devote, "field 'txt_devote'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Keep this list and the constructor's in step: a field bound above but left out here keeps
    // pointing at its view after unbind.
    target.recycler_view = null;
    target.iv_sex = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.ll_age = null;
    target.tv_age = null;
    target.nickname = null;
    target.cir_head = null;
    target.tv_value = null;
    target.rb_rush_rank = null;
    target.txt_devote = null;

    this.target = null;
  }
}
