/*
 * The constructor finds ten required views in source and stores them into the activity. The
 * rlAlipay, rlWxpay and rlWxxiaochengxupay rows and close also get a click listener forwarding to
 * onViewClicked, which must tell them apart by the view it is passed. unbind() nulls the
 * activity's fields first, then removes those four listeners through the views kept here, then
 * drops the activity.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity2;

/**
 * Fills the view fields of a FastActivity2 from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class FastActivity2Unbinder<T extends FastActivity2> implements Unbinder {
  public T target;

  /**
   * The four clickable views are kept here so unbind() can still reach them after nulling the
   * activity's fields.
   */
  public View viewRlAlipay;

  public View viewRlWxpay;

  public View viewRlWxxiaochengxupay;

  public View viewClose;

  public FastActivity2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views without a click go through findRequiredViewAsType, which finds and casts in one call.
    // Clickable ones are found first so the same view can be both cast into its field and given a
    // listener.
    target.rlTitleima = finder.findRequiredViewAsType(source, R.id.rl_titleima, "field 'rlTitleima'", RelativeLayout.class);
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCommodity = finder.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = finder.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    viewRlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay' and method 'onViewClicked'");
    target.rlWxxiaochengxupay = finder.castView(view, R.id.rl_wxxiaochengxupay, "field 'rlWxxiaochengxupay'", RelativeLayout.class);
    viewRlWxxiaochengxupay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAdimg = finder.findRequiredViewAsType(source, R.id.iv_adimg, "field 'ivAdimg'", ImageView.class);
    target.cvBottomweb = finder.findRequiredViewAsType(source, R.id.cv_bottomweb, "field 'cvBottomweb'", CardView.class);
    // close is bound like the three rows above and forwards to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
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
    // Checked first, so a second unbind() throws before touching the kept views, which the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitleima = null;
    target.ivTitleimg = null;
    target.tvTitle = null;
    target.rvCommodity = null;
    target.rlAlipay = null;
    target.rlWxpay = null;
    target.rlWxxiaochengxupay = null;
    target.ivAdimg = null;
    target.cvBottomweb = null;
    target.close = null;

    // Each listener is removed before its kept reference is dropped; doing the two in the other
    // order would fail on null.
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlWxpay.setOnClickListener(null);
    viewRlWxpay = null;
    viewRlWxxiaochengxupay.setOnClickListener(null);
    viewRlWxxiaochengxupay = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
