/*
 * Binds a RankDialog's indicator and ViewPager fields from source through Finder when constructed.
 * unbind sets them to null. A second unbind throws IllegalStateException because target is already
 * cleared.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.RankDialog;
import com.mm.zhiya.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class RankDialogViewBinding<T extends RankDialog> implements Unbinder {
  public T target;

  public RankDialogViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name appears in the error raised if the view is missing.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
