/*
 * Binds the fragment's main list, its empty-state list and the more-recommend view: the
 * constructor writes all three onto the target from source, and unbind() clears them and drops the
 * target, so a repeated unbind() throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.ui.fragment.RecommendFragment;

/**
 * Fills the view fields of a RecommendFragment from the layout and clears them again in unbind().
 */
public class RecommendFragmentBinding<T extends RecommendFragment> implements Unbinder {
  public T target;

  public RecommendFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming its field when source lacks the id, so the layout
    // must hold all three.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.empty_recyclerView = finder.findRequiredViewAsType(source, R.id.empty_recyclerView, "field 'empty_recyclerView'", EasyRecyclerView.class);
    target.ll_more_empty_recommend = finder.findRequiredViewAsType(source, R.id.ll_more_empty_recommend, "field 'll_more_empty_recommend'", MoreRecommendView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.empty_recyclerView = null;
    target.ll_more_empty_recommend = null;

    this.target = null;
  }
}
