/*
 * Binds twelve views of a HourDialog into the matching dialog fields, with no listeners: the
 * header views, a tab indicator, a ViewPager, a web view with its progress bar and error view, and
 * a countdown. unbind() nulls all twelve and then the target, and it may run only once.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.zego.dialog.HourDialog;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Fills the view fields of a HourDialog from the layout and clears them again in unbind().
 */
public class HourDialogUnbinder<T extends HourDialog> implements Unbinder {
  public T target;

  /**
   * Each lookup throws if the id is absent from source or the view has a different type. Fields
   * bound before a failure stay set.
   */
  public HourDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_back_game_info = finder.findRequiredViewAsType(source, R.id.iv_back_game_info, "field 'iv_back_game_info'", ImageView.class);
    target.layout_game_info = finder.findRequiredViewAsType(source, R.id.layout_game_info, "field 'layout_game_info'", LinearLayout.class);
    target.center_hour = finder.findRequiredViewAsType(source, R.id.center_hour, "field 'center_hour'", TextView.class);
    // ScrollIndicatorView comes from the shizhefei indicator library. The layout must declare it,
    // or a subclass, at magic_indicator.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // web_view must be the module's CornersWebView. unbind() only nulls this field and does not
    // stop the web view, which is left to the dialog.
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", CornersWebView.class);
    target.progress_bar_webinfo = finder.findRequiredViewAsType(source, R.id.progress_bar_webinfo, "field 'progress_bar_webinfo'", ProgressBar.class);
    // view_error_webinfo is fetched as a plain View with no type check, so any view class is
    // accepted at this id.
    target.view_error_webinfo = finder.findRequiredView(source, R.id.view_error_webinfo, "field 'view_error_webinfo'");
    target.tv_countdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.ll_countdown = finder.findRequiredViewAsType(source, R.id.ll_countdown, "field 'll_countdown'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an already cleared binding, so calling unbind() again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these lines the dialog's fields are null. Any dialog code that runs later and reads
    // them must check for null or be stopped first.
    target.tv_left = null;
    target.iv_right = null;
    target.iv_back_game_info = null;
    target.layout_game_info = null;
    target.center_hour = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.web_view = null;
    target.progress_bar_webinfo = null;
    target.view_error_webinfo = null;
    target.tv_countdown = null;
    target.ll_countdown = null;

    this.target = null;
  }
}
