/*
 * Binds a FollowFragment's recyclerView and ll_more_empty_recommend fields in the constructor.
 * unbind() nulls both fields and the stored target, and a second unbind() throws
 * IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.ui.fragment.FollowFragment;

/**
 * Fills the view fields of a FollowFragment from the layout and clears them again in unbind().
 */
public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  public T target;

  public FollowFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id isn't under source or the view
    // has the wrong type, so binding fails at once rather than leaving a null field.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.ll_more_empty_recommend = finder.findRequiredViewAsType(source, R.id.ll_more_empty_recommend, "field 'll_more_empty_recommend'", MoreRecommendView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_more_empty_recommend = null;

    this.target = null;
  }
}
