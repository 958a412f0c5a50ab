/*
 * Binds eleven view fields and two clickable views of the activity; construction needs every
 * listed id present in source, and unbind must run at most once, since it nulls target and then
 * throws on the next call.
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

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.UserGuardListActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of an UserGuardListActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class UserGuardListViewBinding<T extends UserGuardListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it first.
   */
  public T target;

  /**
   * Held only so unbind can remove the listener set below.
   */
  public View viewLayoutBack;

  public View viewLayoutRelate;

  public UserGuardListViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view has another type; the quoted field name appears in that message.
    target.layout_top = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // cirheadpho and cirheadpho_right are CircleImageView while cirheadpho_round_bg is a plain
    // ImageView, so the layout must use those classes (or subclasses) for the casts to pass.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_center_heart = finder.findRequiredViewAsType(source, R.id.tv_center_heart, "field 'tv_center_heart'", TextView.class);
    target.tv_center_heart_value = finder.findRequiredViewAsType(source, R.id.tv_center_heart_value, "field 'tv_center_heart_value'", TextView.class);
    target.cirheadpho_round_bg = finder.findRequiredViewAsType(source, R.id.cirheadpho_round_bg, "field 'cirheadpho_round_bg'", ImageView.class);
    target.tv_guarder = finder.findRequiredViewAsType(source, R.id.tv_guarder, "field 'tv_guarder'", TextView.class);
    target.tv_no_guard = finder.findRequiredViewAsType(source, R.id.tv_no_guard, "field 'tv_no_guard'", TextView.class);
    target.cirheadpho_right = finder.findRequiredViewAsType(source, R.id.cirheadpho_right, "field 'cirheadpho_right'", CircleImageView.class);
    // Both clickable views call the same onViewClicked; the view passed in is the only way it can
    // tell layout_back from layout_relate.
    view = finder.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    viewLayoutBack = view;
    // Debounced, so a second tap before the first has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_relate, "method 'onViewClicked'");
    viewLayoutRelate = view;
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

    target.layout_top = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.cirheadpho = null;
    target.nickname = null;
    target.tv_center_heart = null;
    target.tv_center_heart_value = null;
    target.cirheadpho_round_bg = null;
    target.tv_guarder = null;
    target.tv_no_guard = null;
    target.cirheadpho_right = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutRelate.setOnClickListener(null);
    viewLayoutRelate = null;

    this.target = null;
  }
}
