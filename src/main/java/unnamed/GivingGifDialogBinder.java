/*
 * Fills eight view fields on a GivingGifDialog by looking up required ids in a source through a
 * ButterKnife Finder, and sends clicks on three of those views to the dialog's onViewClick. The
 * constructor keeps those three views in its own fields so that unbind can detach their listeners
 * later. unbind clears every bound field and the target, and a second call throws
 * IllegalStateException.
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
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.zhiya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GivingGifDialogBinder<T extends GivingGifDialog> implements Unbinder {
  public T target;

  /**
   * The raw view behind btn_gift_send, kept only so that unbind can remove its click listener.
   */
  public View giftSendView;

  public View llChargeView;

  public View llChooseCountView;

  public GivingGifDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    // The view is looked up untyped and then cast, because it is needed both as a RoundButton for
    // the field and as a plain View for the listener.
    view = finder.findRequiredView(source, R.id.btn_gift_send, "field 'btn_gift_send' and method 'onViewClick'");
    target.btn_gift_send = finder.castView(view, R.id.btn_gift_send, "field 'btn_gift_send'", RoundButton.class);
    giftSendView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after one it has
    // just handled. All three views share onViewClick, which has to tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClick'");
    target.ll_charge = finder.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    llChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.layout_view_gift_longpress = finder.findRequiredViewAsType(source, R.id.layout_view_gift_longpress, "field 'layout_view_gift_longpress'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_choose_count, "field 'll_choose_count' and method 'onViewClick'");
    target.ll_choose_count = finder.castView(view, R.id.ll_choose_count, "field 'll_choose_count'", LinearLayout.class);
    llChooseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_gift_count = finder.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of acting
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_money = null;
    target.btn_gift_send = null;
    target.viewPager = null;
    target.magic_indicator = null;
    target.ll_charge = null;
    target.layout_view_gift_longpress = null;
    target.ll_choose_count = null;
    target.tv_gift_count = null;

    // Clearing the listeners drops the anonymous classes, each of which captures the dialog as
    // target.
    giftSendView.setOnClickListener(null);
    giftSendView = null;
    llChargeView.setOnClickListener(null);
    llChargeView = null;
    llChooseCountView.setOnClickListener(null);
    llChooseCountView = null;

    this.target = null;
  }
}
