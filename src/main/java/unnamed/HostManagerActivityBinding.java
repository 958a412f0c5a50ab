/*
 * Binds a HostManagerActivity's ViewPager and CommonTabLayout by id into its fields. unbind()
 * clears both fields and then the target.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.liveroom.ui.HostManagerActivity;

/**
 * Fills the view fields of a HostManagerActivity from the layout and clears them again in unbind().
 */
public class HostManagerActivityBinding<T extends HostManagerActivity> implements Unbinder {
  public T target;

  public HostManagerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both ids must exist in the layout with these types. Otherwise the finder throws with the
    // field named in its message.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works once: target is nulled last, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.commonTabLayout = null;

    this.target = null;
  }
}
