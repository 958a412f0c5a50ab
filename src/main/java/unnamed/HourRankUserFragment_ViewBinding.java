/*
 * Binds five views of a HourRankUserFragment, an EasyRecyclerView and four text views, into its
 * fields. unbind() nulls them and then the target.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.fragment.HourRankUserFragment;

/**
 * Fills the view fields of a HourRankUserFragment from the layout and clears them again in
 * unbind().
 */
public class HourRankUserFragment_ViewBinding<T extends HourRankUserFragment> implements Unbinder {
  public T target;

  /**
   * Lookups throw on a missing id or a mismatched view type, with the field named in the message.
   */
  public HourRankUserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.tv_rank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    // tv_head is checked as a TextView, not an image, so the layout must place a TextView or a
    // subclass at this id.
    target.tv_head = finder.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_contribution = finder.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tv_contribution'", TextView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, since the first one nulled target last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.tv_rank = null;
    target.tv_head = null;
    target.tv_contribution = null;
    target.tv_nickname = null;

    this.target = null;
  }
}
