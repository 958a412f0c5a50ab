/*
 * Binds four views of a VerticalFragment from a source view in ButterKnife style. The constructor
 * looks up each view by its resource id and assigns it straight into the fragment's fields. unbind
 * later clears those fields and the target, and it must run only once per binding.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;
import com.mm.zhiya.R;

public class VerticalFragmentBinding<T extends VerticalFragment> implements Unbinder {
  public T target;

  public VerticalFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
    target.llRecommendfollow = finder.findRequiredViewAsType(source, R.id.ll_recommendfollow, "field 'llRecommendfollow'", LinearLayout.class);
    target.tvOnrefre = finder.findRequiredViewAsType(source, R.id.tv_onrefre, "field 'tvOnrefre'", TextView.class);
    target.recommendvideofollowlist = finder.findRequiredViewAsType(source, R.id.recommendvideofollowlist, "field 'recommendvideofollowlist'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the fragment from holding on to views after its view hierarchy
    // is gone.
    target.videolist = null;
    target.llRecommendfollow = null;
    target.tvOnrefre = null;
    target.recommendvideofollowlist = null;

    this.target = null;
  }
}
