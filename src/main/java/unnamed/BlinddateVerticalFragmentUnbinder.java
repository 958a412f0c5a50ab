/*
 * Fills the two EasyRecyclerView lists, the refresh text view and the recommend-follow layout of a
 * BlinddateVerticalFragment from a layout source. unbind() sets them back to null. No click
 * listeners are attached, so unbind() only clears fields.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.BlinddateVerticalFragment;

/**
 * Fills the view fields of a BlinddateVerticalFragment from the layout and clears them again in
 * unbind().
 */
public class BlinddateVerticalFragmentUnbinder<T extends BlinddateVerticalFragment> implements Unbinder {
  public T target;

  /**
   * Each typed lookup throws if its id is missing or has the wrong class. Fields assigned earlier
   * are then left set.
   */
  public BlinddateVerticalFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recommendvideofollowlist = finder.findRequiredViewAsType(source, R.id.recommendvideofollowlist, "field 'recommendvideofollowlist'", EasyRecyclerView.class);
    target.tvOnrefre = finder.findRequiredViewAsType(source, R.id.tv_onrefre, "field 'tvOnrefre'", TextView.class);
    target.llRecommendfollow = finder.findRequiredViewAsType(source, R.id.ll_recommendfollow, "field 'llRecommendfollow'", LinearLayout.class);
    target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendvideofollowlist = null;
    target.tvOnrefre = null;
    target.llRecommendfollow = null;
    target.videolist = null;

    this.target = null;
  }
}
