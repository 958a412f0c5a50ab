/*
 * Binds the tab strip and the pager of a FragmentforPkRankList: the constructor finds both views
 * in source and writes them onto the target, and unbind() clears them and drops the target, so
 * another unbind() throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.liveroom.dialog.FragmentforPkRankList;

/**
 * Fills the view fields of a FragmentforPkRankList from the layout and clears them again in
 * unbind().
 */
public class RankListUnbinder<T extends FragmentforPkRankList> implements Unbinder {
  public T target;

  public RankListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails with an error naming the field when source has no view with this id.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
