/*
 * Binds four views of a GivingGifFragment into the fragment's fields in the constructor and nulls
 * them again in unbind(). No click listeners are attached, so unbind() only clears these fields
 * and target.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.fragment.GivingGifFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a GivingGifFragment from the layout and clears them again in unbind().
 */
public class GivingGifFragment_ViewBinding<T extends GivingGifFragment> implements Unbinder {
  public T target;

  public GivingGifFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the error names the field from the description string. A layout that lacks any of these
    // four views therefore fails at bind time, not later.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.view_bottom = finder.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call stops here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.magic_indicator = null;
    target.rl_content = null;
    target.view_bottom = null;

    this.target = null;
  }
}
