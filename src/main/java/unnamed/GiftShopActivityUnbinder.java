/*
 * Binds a GiftShopActivity's views in the constructor and releases them in unbind(), which may run
 * only once. The constructor looks up each view in source by id, casts it to its field's type and
 * stores it on target. Two views, the search icon and the pay button, also get a debounced click
 * listener that passes the clicked view to target.onViewClicked, so that method has to tell them
 * apart by view id. unbind() nulls the fields, detaches both listeners and then drops target,
 * after which a second call throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.GiftShopActivity;

/**
 * Fills the view fields of a GiftShopActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class GiftShopActivityUnbinder<T extends GiftShopActivity> implements Unbinder {
  /**
   * Set once by the constructor and nulled at the end of unbind(); a null value here is how
   * unbind() detects a repeat call.
   */
  public T target;

  /**
   * Kept only so unbind() can detach the listener; the activity's own ivSearch field holds the
   * same view and is nulled separately.
   */
  public View viewIvSearch;

  public View viewRbPay;

  public GiftShopActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the raw
    // View so it can be stored and given a listener. The description string only feeds the error
    // raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.slidingTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpGiftshop = finder.findRequiredViewAsType(source, R.id.vp_giftshop, "field 'vpGiftshop'", ViewPager.class);
    target.llError = finder.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.llMoneyinfo = finder.findRequiredViewAsType(source, R.id.ll_moneyinfo, "field 'llMoneyinfo'", RelativeLayout.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_pay, "field 'rbPay' and method 'onViewClicked'");
    target.rbPay = finder.castView(view, R.id.rb_pay, "field 'rbPay'", RoundButton.class);
    viewRbPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchRectcleview = finder.findRequiredViewAsType(source, R.id.search_rectcleview, "field 'searchRectcleview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind(): by then target and both saved views are already null, so going on
    // would fail at setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.slidingTabLayout = null;
    target.vpGiftshop = null;
    target.llError = null;
    target.llMoneyinfo = null;
    target.tvMoney = null;
    target.rbPay = null;
    target.searchRectcleview = null;

    // The anonymous listener captured target, so leaving it on the view would keep the activity
    // reachable from the view after unbinding.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewRbPay.setOnClickListener(null);
    viewRbPay = null;

    this.target = null;
  }
}
