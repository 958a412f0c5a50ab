/*
 * Binds a fragment's CommonTabLayout and view pager onto its fields and clears both in unbind().
 * The constructor must run first. unbind() nulls the two fields and then the target, so a second
 * call throws IllegalStateException.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankContentFragmentK1;

/**
 * Fills the view fields of a RankContentFragmentK1 from the layout and clears them again in
 * unbind().
 */
public class RankContentFragmentK1_ViewBinding<T extends RankContentFragmentK1> implements Unbinder {
  public T target;

  /**
   * Both lookups throw if their id is missing or the view has another class.
   */
  public RankContentFragmentK1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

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
