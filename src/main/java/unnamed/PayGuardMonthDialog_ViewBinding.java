/*
 * Wires a guard-purchase dialog to its layout: five view fields are filled by id, and two views,
 * rb_guard and iv_close, get debouncing click listeners that forward the clicked view to the
 * dialog's onViewClick. The binding keeps both clickable views in its own fields, so unbind() can
 * detach their listeners after it has nulled the dialog's fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.PayGuardMonthDialog;

/**
 * Fills the view fields of a PayGuardMonthDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class PayGuardMonthDialog_ViewBinding<T extends PayGuardMonthDialog> implements Unbinder {
  public T target;

  /**
   * The uncast view behind rb_guard, held only so unbind() can remove its listener.
   */
  public View viewRbGuard;

  public View viewIvClose;

  public PayGuardMonthDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_open_type = finder.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tv_open_type'", TextView.class);
    // Found as a plain View first, so the same object serves both the typed field, via castView,
    // and the listener; the description names the field and the method for the error thrown if the
    // id is absent.
    view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
    viewRbGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rv_pay_type = finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class);
    target.cir_head_man = finder.findRequiredViewAsType(source, R.id.cir_head_man, "field 'cir_head_man'", CircleImageView.class);
    target.cir_head_woman = finder.findRequiredViewAsType(source, R.id.cir_head_woman, "field 'cir_head_woman'", CircleImageView.class);
    // iv_close has no field on the dialog, only the click binding, so the binding is the only
    // holder of this view.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_open_type = null;
    target.rb_guard = null;
    target.rv_pay_type = null;
    target.cir_head_man = null;
    target.cir_head_woman = null;

    viewRbGuard.setOnClickListener(null);
    viewRbGuard = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
