/*
 * Copies 25 views from the layout into the matching fields of a FastActivity, then nulls them
 * again in unbind(). The constructor does every lookup at once through the Butter Knife Finder, so
 * a view that is missing or of another class stops the binding with an exception carrying the
 * field description string. No click listeners are attached here, so unbind() has only field
 * references to drop. The binder holds the activity in target until unbind(), which may run only
 * once.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.widget.MyRadioGroup;

/**
 * Fills the view fields of a FastActivity from the layout and clears them again in unbind().
 */
public class FastActivityUnbinder<T extends FastActivity> implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  public T target;

  /**
   * source is what the Finder searches for the ids, so the layout must already be in it. Lookups
   * run in order and are all required: if tv_name2 is absent, the fields from ibClose through
   * rbVip2 are already set when the exception leaves the constructor.
   */
  public FastActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ibClose = finder.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.rbVip1 = finder.findRequiredViewAsType(source, R.id.rb_vip1, "field 'rbVip1'", RadioButton.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutVip1 = finder.findRequiredViewAsType(source, R.id.layout_vip1, "field 'layoutVip1'", RelativeLayout.class);
    target.rbVip2 = finder.findRequiredViewAsType(source, R.id.rb_vip2, "field 'rbVip2'", RadioButton.class);
    target.tvName2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPrice2 = finder.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.layoutVip2 = finder.findRequiredViewAsType(source, R.id.layout_vip2, "field 'layoutVip2'", RelativeLayout.class);
    target.rbVip3 = finder.findRequiredViewAsType(source, R.id.rb_vip3, "field 'rbVip3'", RadioButton.class);
    target.tvName3 = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvPrice3 = finder.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.layoutVip3 = finder.findRequiredViewAsType(source, R.id.layout_vip3, "field 'layoutVip3'", RelativeLayout.class);
    target.rbAlipay = finder.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWxpay = finder.findRequiredViewAsType(source, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
    target.rbWxxiaochengxupay = finder.findRequiredViewAsType(source, R.id.rb_wxxiaochengxupay, "field 'rbWxxiaochengxupay'", RadioButton.class);
    // Looked up as RoundButton; the class argument must match the field's declared type, or the
    // cast check throws.
    target.rbCommitpay = finder.findRequiredViewAsType(source, R.id.rb_commitpay, "field 'rbCommitpay'", RoundButton.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // rg_chanpin must be the app's MyRadioGroup in the layout, while rg_zhifufangshi below only
    // needs to be a RadioGroup.
    target.rgChanpin = finder.findRequiredViewAsType(source, R.id.rg_chanpin, "field 'rgChanpin'", MyRadioGroup.class);
    target.rgZhifufangshi = finder.findRequiredViewAsType(source, R.id.rg_zhifufangshi, "field 'rgZhifufangshi'", RadioGroup.class);
    target.tvDesc2 = finder.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = finder.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, because this.target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the constructor's order; a field bound above but left out here would
    // keep the activity pointing at a view of the old layout.
    target.ibClose = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.rbVip1 = null;
    target.tvName = null;
    target.tvPrice = null;
    target.layoutVip1 = null;
    target.rbVip2 = null;
    target.tvName2 = null;
    target.tvPrice2 = null;
    target.layoutVip2 = null;
    target.rbVip3 = null;
    target.tvName3 = null;
    target.tvPrice3 = null;
    target.layoutVip3 = null;
    target.rbAlipay = null;
    target.rbWxpay = null;
    target.rbWxxiaochengxupay = null;
    target.rbCommitpay = null;
    target.tvDesc = null;
    target.rgChanpin = null;
    target.rgZhifufangshi = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.more = null;

    // Cleared last, so the guard above only ever sees null once every field has been released.
    this.target = null;
  }
}
