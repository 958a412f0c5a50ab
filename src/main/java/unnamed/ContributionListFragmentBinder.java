/*
 * Looks up the fragment's indicator and view pager from a source through a Finder and stores them
 * on the target at construction. unbind clears them again.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.zego.fragment.ContributionListFragment;
import com.mm.zhiya.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ContributionListFragmentBinder<T extends ContributionListFragment> implements Unbinder {
  public T target;

  public ContributionListFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup gets the field name for its error message, and both views must be found
    // for construction to finish.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binder can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
