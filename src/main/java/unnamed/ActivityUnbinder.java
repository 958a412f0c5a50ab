/*
 * Binds views for four different activity classes with one type. Each overloaded constructor looks
 * up that activity's required views in source through the Finder and stores them in the activity's
 * fields. For clickable views it also installs a debounced listener that forwards to the
 * activity's onViewClicked(View). Those views are also held in this object's view fields, because
 * unbind() must reach them after the activity's own fields are nulled. unbind() picks a branch by
 * the target's runtime class, clears that activity's fields, detaches the listeners, then drops
 * the target so a second call throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfo2Activity;
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.personal.ui.widget.NoScrollGridView;

/**
 * Serves the ViewBinders of SeeLocationActivity, TrendsPhoPreViewActivity, PayOrderInfo2Activity
 * and SetCoverPhoActivity, which all construct this class: each constructor fills one target's view
 * fields from the layout, and unbind() clears the fields of the target it was built with. Clicks go
 * to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
@SuppressWarnings("unchecked")
public class ActivityUnbinder<T> implements Unbinder {
  /**
   * Set once by whichever constructor ran, through an unchecked cast to T. It is null after
   * unbind(), which is how a repeat unbind is detected.
   */
  public T target;

  /**
   * Each of these four views is filled only by the constructor whose activity owns it: the first
   * two for SeeLocationActivity, the last two for SetCoverPhoActivity. The others stay null.
   */
  public View viewIvTopback;

  public View viewTvQueryroute;

  public View viewIvExample;

  public View viewRbReloading;

  public ActivityUnbinder(final SeeLocationActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    // findRequiredView fails with an exception that carries this description when the id is absent
    // from source. A layout missing any of these views therefore stops binding here rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    // The same view is cast to ImageView for the activity field and kept untyped here, so that
    // unbind() can detach its listener.
    viewIvTopback = view;
    // The debouncing listener ignores rapid repeat taps. The anonymous class holds the final
    // target, which is why unbind() removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    target.tvAdresstitle = finder.findRequiredViewAsType(source, R.id.tv_adresstitle, "field 'tvAdresstitle'", AppCompatTextView.class);
    target.tvAdress = finder.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.tv_queryroute, "field 'tvQueryroute' and method 'onViewClicked'");
    target.tvQueryroute = finder.castView(view, R.id.tv_queryroute, "field 'tvQueryroute'", AppCompatTextView.class);
    viewTvQueryroute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.rlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
  }

  /**
   * No view here has a click binding, so unbind() only has fields to clear for this activity.
   */
  public ActivityUnbinder(TrendsPhoPreViewActivity target, Finder finder, Object source) {
    this.target = (T) target;

    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  public ActivityUnbinder(PayOrderInfo2Activity target, Finder finder, Object source) {
    this.target = (T) target;

    target.tv_kefu = finder.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tv_kefu'", TextView.class);
    target.tv_liaobi = finder.findRequiredViewAsType(source, R.id.tv_liaobi, "field 'tv_liaobi'", TextView.class);
    target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rvNewpaytype = finder.findRequiredViewAsType(source, R.id.rv_newpaytype, "field 'rvNewpaytype'", EasyRecyclerView.class);
  }

  /**
   * Two views get listeners, the example image and the reload button. Both route to the same
   * onViewClicked, which receives the tapped view to tell them apart.
   */
  public ActivityUnbinder(final SetCoverPhoActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_example, "field 'ivExample' and method 'onViewClicked'");
    target.ivExample = finder.castView(view, R.id.iv_example, "field 'ivExample'", ImageView.class);
    viewIvExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    viewRbReloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCoverphocontent = finder.findRequiredViewAsType(source, R.id.ll_coverphocontent, "field 'llCoverphocontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call throws here instead of touching
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dispatch is by runtime class and the first match wins. A target of none of the four classes
    // still ends with target cleared.
    if (target instanceof SeeLocationActivity) {
      SeeLocationActivity bound = (SeeLocationActivity) target;
      bound.ivTopback = null;
      bound.tvCentertitle = null;
      bound.tvAdresstitle = null;
      bound.tvAdress = null;
      bound.tvQueryroute = null;
      bound.mMapView = null;
      bound.rlMap = null;

      // Listeners are removed through the saved views because bound.ivTopback is already null.
      // Without this step the views would keep listeners that reference the activity.
      viewIvTopback.setOnClickListener(null);
      viewIvTopback = null;
      viewTvQueryroute.setOnClickListener(null);
      viewTvQueryroute = null;
    } else if (target instanceof TrendsPhoPreViewActivity) {
      TrendsPhoPreViewActivity bound = (TrendsPhoPreViewActivity) target;
      bound.ivTopback = null;
      bound.tvPager = null;
      bound.rootView = null;
    } else if (target instanceof PayOrderInfo2Activity) {
      PayOrderInfo2Activity bound = (PayOrderInfo2Activity) target;
      bound.tv_kefu = null;
      bound.tv_liaobi = null;
      bound.tv_send = null;
      bound.tv_money = null;
      bound.rvNewpaytype = null;
    } else if (target instanceof SetCoverPhoActivity) {
      SetCoverPhoActivity bound = (SetCoverPhoActivity) target;
      bound.tvCoverhint = null;
      bound.gridview = null;
      bound.tvCovertitle = null;
      bound.ivExample = null;
      bound.tvCoverrequire = null;
      bound.viewError = null;
      bound.rbReloading = null;
      bound.llCoverphocontent = null;

      viewIvExample.setOnClickListener(null);
      viewIvExample = null;
      viewRbReloading.setOnClickListener(null);
      viewRbReloading = null;
    }

    this.target = null;
  }
}
