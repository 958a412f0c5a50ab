/*
 * Binds eight views of the dialog. Four of them (the tv_more text, the btn_pay and btn_gift_send
 * buttons and the ll_choose_count layout) get a debouncing listener that forwards to
 * target.onViewClick and are also kept in this object's view fields. The other four are only
 * assigned. unbind() nulls all eight dialog fields, removes the four listeners through the kept
 * views and finally nulls target, so a second call throws IllegalStateException.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.CommonBottomGiftDialog;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a CommonBottomGiftDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClick; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class CommonBottomGiftDialogUnbinder<T extends CommonBottomGiftDialog> implements Unbinder {
  public T target;

  /**
   * Each clickable view is kept here because the dialog field that points at it is nulled before
   * the listeners are removed.
   */
  public View viewTvMore;

  public View viewBtnPay;

  public View viewBtnGiftSend;

  public View viewLlChooseCount;

  /**
   * target is final because the anonymous listeners capture it. The constructor throws at the
   * first required id missing from source, leaving any earlier fields and listeners in place.
   */
  public CommonBottomGiftDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The indicator must be a MagicIndicator, and the pager must be a support ViewPager.
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The description names the method onViewClick, not onViewClicked as the other bindings here
    // do, so the missing-view error points at that method.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onViewClick'");
    // Both btn_pay and btn_gift_send must be RoundButtons. Their taps go to the same onViewClick,
    // which must tell them apart by the View it receives.
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'", RoundButton.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    viewBtnGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The count chooser is bound as a LinearLayout, so taps anywhere on that layout reach
    // onViewClick.
    view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    viewLlChooseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_gift_count is only assigned and needs no kept view.
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor assigned, so the dialog keeps no view references after
    // unbind().
    target.magic_indicator = null;
    target.viewPager = null;
    target.tv_money = null;
    target.tv_more = null;
    target.btn_pay = null;
    target.btn_gift_send = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // dialog.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewBtnGiftSend.setOnClickListener(null);
    viewBtnGiftSend = null;
    viewLlChooseCount.setOnClickListener(null);
    viewLlChooseCount = null;

    // Cleared last, which is what makes the guard above reject a second unbind().
    this.target = null;
  }
}
