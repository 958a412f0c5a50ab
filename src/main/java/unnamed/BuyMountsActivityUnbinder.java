/*
 * Binds a BuyMountsActivity: the constructor looks up each required view and stores it in the
 * activity's field, and it routes clicks on rb_check and rb_sure to onViewClick. Those two views
 * are also kept here, because their listeners capture the activity and must be removed again.
 * unbind() nulls every field, detaches both listeners, then drops the target, and it throws if
 * called twice.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.BuyMountsActivity;

/**
 * Fills the view fields of a BuyMountsActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class BuyMountsActivityUnbinder<T extends BuyMountsActivity> implements Unbinder {
  public T target;

  /**
   * Held only so unbind() can clear this view's click listener; the activity's rb_check field is
   * nulled separately.
   */
  public View viewRbCheck;

  public View viewRbSure;

  public BuyMountsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // For views that are both fields and click sources, findRequiredView is followed by castView
    // because the untyped View is needed for setOnClickListener and for viewRbCheck.
    view = finder.findRequiredView(source, R.id.rb_check, "field 'rb_check' and method 'onViewClick'");
    target.rb_check = finder.castView(view, R.id.rb_check, "field 'rb_check'", RoundButton.class);
    viewRbCheck = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat taps, so a double tap on check
    // reaches onViewClick once; both buttons share that one handler, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    viewRbSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_mount = finder.findRequiredViewAsType(source, R.id.iv_mount, "field 'iv_mount'", ImageView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.et_user_id = finder.findRequiredViewAsType(source, R.id.et_user_id, "field 'et_user_id'", EditText.class);
    target.ll_user_info = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.ll_money_jifen = finder.findRequiredViewAsType(source, R.id.ll_money_jifen, "field 'll_money_jifen'", LinearLayout.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // Every lookup is a required one, so a layout without any of these ids fails here while
    // binding, not later on first use.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the check and the clearing below use one value even
    // though the field is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_id = null;
    target.rb_check = null;
    target.rb_sure = null;
    target.iv_mount = null;
    target.recycler_view = null;
    target.et_user_id = null;
    target.ll_user_info = null;
    target.ll_money = null;
    target.ll_money_jifen = null;
    target.commonTabLayout = null;
    target.viewPager = null;

    // The anonymous listeners hold the final target, so they are detached here; otherwise the
    // views would keep the activity reachable after unbind.
    viewRbCheck.setOnClickListener(null);
    viewRbCheck = null;
    viewRbSure.setOnClickListener(null);
    viewRbSure = null;

    // Set last; a second unbind() call then hits the IllegalStateException above before it can
    // reach the now-null view fields.
    this.target = null;
  }
}
