/*
 * Connects a payment dialog to its layout: the price text, two SmoothHookCheckBox views, a
 * RecyclerView and three other views become fields of the dialog, and four views (rb_sure,
 * ll_wechat, ll_ali, iv_close) send debounced clicks to onViewClick. The binding keeps those four
 * views itself, because iv_close is not a dialog field and the dialog's fields are nulled before
 * the listeners are removed in unbind().
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.PayMountsDialog;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

/**
 * Fills the view fields of a PayMountsDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class PayMountsDialogBinding<T extends PayMountsDialog> implements Unbinder {
  public T target;

  /**
   * Each view* field keeps one clickable view until unbind() detaches its listener and nulls the
   * field.
   */
  public View viewRbSure;

  public View viewLlWechat;

  public View viewLlAli;

  public View viewIvClose;

  public PayMountsDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    // The check boxes get no listener here; the rows ll_wechat and ll_ali below are the ones bound
    // to onViewClick.
    target.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
    target.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
    view = finder.findRequiredView(source, R.id.rb_sure, "field 'rb_sure' and method 'onViewClick'");
    target.rb_sure = finder.castView(view, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    viewRbSure = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // first one, so a quick double tap on the confirm button calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onViewClick'");
    target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    viewLlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'll_ali' and method 'onViewClick'");
    target.ll_ali = finder.castView(view, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
    viewLlAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local and nulling this.target only at the end means a repeated
    // unbind() throws instead of touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_pay_price = null;
    target.wechat_box = null;
    target.ali_box = null;
    target.rb_sure = null;
    target.rv_new_pay = null;
    target.ll_wechat = null;
    target.ll_ali = null;

    // Listeners are cleared on the kept views so the anonymous listener classes stop referencing
    // the dialog.
    viewRbSure.setOnClickListener(null);
    viewRbSure = null;
    viewLlWechat.setOnClickListener(null);
    viewLlWechat = null;
    viewLlAli.setOnClickListener(null);
    viewLlAli = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
