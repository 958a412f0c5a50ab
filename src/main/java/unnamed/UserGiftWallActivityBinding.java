/*
 * Runs once per activity instance: the constructor looks up five required views and the back
 * button, and unbind reverses that; a second unbind throws IllegalStateException because target is
 * already null.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.UserGiftWallActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of an UserGiftWallActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class UserGiftWallActivityBinding<T extends UserGiftWallActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  public T target;

  /**
   * Kept only so unbind can detach the click listener; null after unbind.
   */
  public View viewIvTitleGoback;

  public UserGiftWallActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ll_moneyinfo = finder.findRequiredViewAsType(source, R.id.ll_moneyinfo, "field 'll_moneyinfo'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.conver_magic_indicator = finder.findRequiredViewAsType(source, R.id.conver_magic_indicator, "field 'conver_magic_indicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    viewIvTitleGoback = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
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

    target.ll_moneyinfo = null;
    target.tv_title = null;
    target.tvMoney = null;
    target.viewPager = null;
    target.conver_magic_indicator = null;

    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;

    this.target = null;
  }
}
