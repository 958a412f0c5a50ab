/*
 * Butter Knife view binding for PayOrderInfoActivity. The constructor resolves ten views by id,
 * checks each against the type of the matching activity field and stores it on the target. A
 * missing view or a type mismatch makes the lookup throw, so the activity's layout must contain
 * all ten ids. unbind nulls the same ten fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.zhiya.R;

public class PayOrderInfoActivityBinding<T extends PayOrderInfoActivity> implements Unbinder {
  public T target;

  public PayOrderInfoActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle2 = finder.findRequiredViewAsType(source, R.id.layout_title2, "field 'layoutTitle2'", LinearLayout.class);
    target.ivIcmoney = finder.findRequiredViewAsType(source, R.id.iv_icmoney, "field 'ivIcmoney'", ImageView.class);
    target.tvMoneydesc = finder.findRequiredViewAsType(source, R.id.moneydesc, "field 'tvMoneydesc'", TextView.class);
    target.stvZhifubao = finder.findRequiredViewAsType(source, R.id.stv_zhifubao, "field 'stvZhifubao'", SuperTextView.class);
    target.stvWeixin = finder.findRequiredViewAsType(source, R.id.stv_weixin, "field 'stvWeixin'", SuperTextView.class);
    target.stvYinhangka = finder.findRequiredViewAsType(source, R.id.stv_yinhangka, "field 'stvYinhangka'", SuperTextView.class);
    target.llOldpaytype = finder.findRequiredViewAsType(source, R.id.ll_oldpaytype, "field 'llOldpaytype'", LinearLayout.class);
    // The three payment rows above are SuperTextViews and this list is an EasyRecyclerView; the
    // class given here must match the layout element or the type check fails.
    target.rvNewpaytype = finder.findRequiredViewAsType(source, R.id.rv_newpaytype, "field 'rvNewpaytype'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check stops the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line1 = null;
    target.line2 = null;
    target.layoutTitle2 = null;
    target.ivIcmoney = null;
    target.tvMoneydesc = null;
    target.stvZhifubao = null;
    target.stvWeixin = null;
    target.stvYinhangka = null;
    target.llOldpaytype = null;
    target.rvNewpaytype = null;

    this.target = null;
  }
}
