/*
 * Binds a fragment's tab indicator, its ViewPager and an empty-state layout by id in the
 * constructor, and nulls them in unbind(), which may run only once per instance.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MyGuardListContentFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a MyGuardListContentFragment from the layout and clears them again in
 * unbind().
 */
public class MyGuardListContentFragment_ViewBinding<T extends MyGuardListContentFragment> implements Unbinder {
  public T target;

  public MyGuardListContentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    // viewPager is cast to the support-library ViewPager, so the layout must hold that class or a
    // subclass, or the cast check throws.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // view_empty_myguard must exist in the layout even when it is not shown, because a required
    // lookup throws when the id is missing.
    target.view_empty_myguard = finder.findRequiredViewAsType(source, R.id.view_empty_myguard, "field 'view_empty_myguard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conver_magic_indicator = null;
    target.viewPager = null;
    target.view_empty_myguard = null;

    this.target = null;
  }
}
