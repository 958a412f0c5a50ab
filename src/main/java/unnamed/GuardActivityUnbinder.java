/*
 * Binds the three guard tier icons and status texts, the tab indicator, the pager and the guard
 * layout of an OpenGuardActivity, and hooks the guard button to target.onViewClicked. The button
 * is bound for its click only: no field on the activity receives it, so viewRbGuard is the only
 * reference kept. unbind() clears the nine view fields, detaches the listener and releases target,
 * and may be called once.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.ui.OpenGuardActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of an OpenGuardActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class GuardActivityUnbinder<T extends OpenGuardActivity> implements Unbinder {
  public T target;

  public View viewRbGuard;

  public GuardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Any id missing from source throws with the quoted field name, leaving the fields before it
    // already filled.
    target.iv_bronze_guard = finder.findRequiredViewAsType(source, R.id.iv_bronze_guard, "field 'iv_bronze_guard'", ImageView.class);
    target.iv_gold_guard = finder.findRequiredViewAsType(source, R.id.iv_gold_guard, "field 'iv_gold_guard'", ImageView.class);
    target.iv_silver_guard = finder.findRequiredViewAsType(source, R.id.iv_silver_guard, "field 'iv_silver_guard'", ImageView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.layout_guard = finder.findRequiredViewAsType(source, R.id.layout_guard, "field 'layout_guard'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_bronze_status = finder.findRequiredViewAsType(source, R.id.tv_bronze_status, "field 'tv_bronze_status'", TextView.class);
    target.tv_gold_status = finder.findRequiredViewAsType(source, R.id.tv_gold_status, "field 'tv_gold_status'", TextView.class);
    target.tv_silver_status = finder.findRequiredViewAsType(source, R.id.tv_silver_status, "field 'tv_silver_status'", TextView.class);
    // The description names only the method because the button has no field, and findRequiredView
    // is enough since no cast is needed.
    view = finder.findRequiredView(source, R.id.rb_guard, "method 'onViewClicked'");
    viewRbGuard = view;
    // A repeat tap that comes before the first is handled is dropped. The clicked view is passed
    // on so onViewClicked can check which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bronze_guard = null;
    target.iv_gold_guard = null;
    target.iv_silver_guard = null;
    target.magic_indicator = null;
    target.layout_guard = null;
    target.viewPager = null;
    target.tv_bronze_status = null;
    target.tv_gold_status = null;
    target.tv_silver_status = null;

    // Without this step the button would keep the listener, and through it the activity, after
    // unbind().
    viewRbGuard.setOnClickListener(null);
    viewRbGuard = null;

    this.target = null;
  }
}
