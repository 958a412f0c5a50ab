/*
 * Binds seventeen views of a HomeActivity from the source and gives six of them a debouncing click
 * listener that calls onViewClicked with the clicked view. Each of those six is held in its own
 * field of this class, because unbind() first nulls the activity's fields and then detaches each
 * listener through the held view. Binding happens only in the constructor; unbind() reverses it
 * once and throws if called again.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;
import com.mm.michat.common.widget.FloatingLinearLayout;
import com.mm.michat.common.widget.marqueeview.CarouselView;
import com.mm.michat.home.ui.activity.HomeActivity;

/**
 * Fills the view fields of a HomeActivity from the layout and clears them again in unbind(). Clicks
 * go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class HomeActivityUnbinder<T extends HomeActivity> implements Unbinder {
  public T target;

  /**
   * Each of the six view fields of this class is the same object as the matching activity field,
   * and exists only so its listener can be removed.
   */
  public View viewLlBindphonehint;

  public View viewRbReloading;

  public View viewRbCloseyoungmode;

  public View viewIvMatchic;

  public View viewIvClosematch;

  public View viewLayoutMatchingcalling;

  public HomeActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it carries the found view through the cast, storage and
    // listener setup before the next lookup overwrites it.
    View view;
    target.bottomCommonTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomCommonTabsIndicator, "field 'bottomCommonTabsIndicator'", MyCommonTabLayout.class);
    target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
    target.tvhint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvhint'", AppCompatTextView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    target.rlHomecontent = finder.findRequiredViewAsType(source, R.id.rl_homecontent, "field 'rlHomecontent'", RelativeLayout.class);
    // Clickable views are found as a plain View first; the description names both the field and
    // the method, so an error for a missing id reports both.
    view = finder.findRequiredView(source, R.id.ll_bindphonehint, "field 'llBindphonehint' and method 'onViewClicked'");
    target.llBindphonehint = finder.castView(view, R.id.ll_bindphonehint, "field 'llBindphonehint'", LinearLayout.class);
    viewLlBindphonehint = view;
    // All six listeners call the same onViewClicked and pass p0, the clicked view, which is the
    // only thing that tells them apart there. The debouncing listener ignores a click in quick
    // succession after another, so a double tap runs it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    viewRbReloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode' and method 'onViewClicked'");
    target.rbCloseyoungmode = finder.castView(view, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode'", RoundButton.class);
    viewRbCloseyoungmode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivError = finder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_matchic, "field 'ivMatchic' and method 'onViewClicked'");
    // ivMatchic and ivClosematch must be AppCompatImageView; a view of any other class under these
    // ids fails the cast.
    target.ivMatchic = finder.castView(view, R.id.iv_matchic, "field 'ivMatchic'", AppCompatImageView.class);
    viewIvMatchic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_closematch, "field 'ivClosematch' and method 'onViewClicked'");
    target.ivClosematch = finder.castView(view, R.id.iv_closematch, "field 'ivClosematch'", AppCompatImageView.class);
    viewIvClosematch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_matchingcalling, "field 'layoutMatchingcalling' and method 'onViewClicked'");
    target.layoutMatchingcalling = finder.castView(view, R.id.layout_matchingcalling, "field 'layoutMatchingcalling'", RelativeLayout.class);
    viewLayoutMatchingcalling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_float_linear = finder.findRequiredViewAsType(source, R.id.layout_float_linear, "field 'layout_float_linear'", FloatingLinearLayout.class);
    // carouselView and layout_float_linear are bound as the app's own widget classes; only their
    // type is checked, and no listener is set.
    target.carouselView = finder.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.imageView_unread_gif = finder.findRequiredViewAsType(source, R.id.imageView_unread_gif, "field 'imageView_unread_gif'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nothing below runs on a second call; the check stops it before the held views, already null
    // by then, would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound, including the six clickable ones that are
    // also held by this class.
    target.bottomCommonTabsIndicator = null;
    target.viewPger = null;
    target.tvhint = null;
    target.tvStatus = null;
    target.rlHomecontent = null;
    target.llBindphonehint = null;
    target.rbReloading = null;
    target.rbCloseyoungmode = null;
    target.ivError = null;
    target.tvError = null;
    target.rlErrorcontent = null;
    target.ivMatchic = null;
    target.ivClosematch = null;
    target.layoutMatchingcalling = null;
    target.layout_float_linear = null;
    target.carouselView = null;
    target.imageView_unread_gif = null;

    // Each listener is removed through the held view, since the activity field pointing at the
    // same view was nulled above.
    viewLlBindphonehint.setOnClickListener(null);
    viewLlBindphonehint = null;
    viewRbReloading.setOnClickListener(null);
    viewRbReloading = null;
    viewRbCloseyoungmode.setOnClickListener(null);
    viewRbCloseyoungmode = null;
    viewIvMatchic.setOnClickListener(null);
    viewIvMatchic = null;
    viewIvClosematch.setOnClickListener(null);
    viewIvClosematch = null;
    viewLayoutMatchingcalling.setOnClickListener(null);
    viewLayoutMatchingcalling = null;

    // Set last, so the null check at the top marks the binding as spent only after all cleanup has
    // run.
    this.target = null;
  }
}
