/*
 * Binds the gift-count dialog. The constructor stores thirteen views on the target and gives a
 * debounced click handler to three of them: the close icon, the count field and the send button.
 * All three handlers call the same onViewClicked, so that method must tell them apart by the view
 * it receives. unbind() nulls every field, detaches the three listeners and throws if called
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.widget.DropEditText;
import com.mm.michat.widget.OvalImageView;
import com.mm.michat.widget.RoundLayout;

/**
 * Fills the view fields of a ChooseGiftCountDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ChooseGiftCountDialogUnbinder<T extends ChooseGiftCountDialog> implements Unbinder {
  public T target;

  /**
   * These three fields hold the clicked views only so that unbind() can detach their listeners.
   */
  public View view2131297111;

  public View view2131296716;

  public View view2131298190;

  public ChooseGiftCountDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the layout lacks the id, so every id here
    // must be present.
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    target.rbCommitsend = finder.findRequiredViewAsType(source, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
    target.dropEdit = finder.findRequiredViewAsType(source, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    target.specGiftLayout = finder.findRequiredViewAsType(source, R.id.spec_gift_layout, "field 'specGiftLayout'", FrameLayout.class);
    target.normalGiftRoundLayout = finder.findRequiredViewAsType(source, R.id.normal_gift_round_layout, "field 'normalGiftRoundLayout'", RoundLayout.class);
    target.imgSpecGiftBg = finder.findRequiredViewAsType(source, R.id.img_spec_gift_bg, "field 'imgSpecGiftBg'", OvalImageView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
    target.llBggift = finder.findRequiredViewAsType(source, R.id.ll_bggift, "field 'llBggift'", RelativeLayout.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // iv_close is both a field and a click target, so it is looked up a second time; both lookups
    // search the same source for the same id.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131297111 = view;
    // The debounce drops a click that comes too soon after another, so one quick double tap on
    // close runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count field is also a click target, and its clicks reach onViewClicked with the field as
    // p0.
    view = finder.findRequiredView(source, R.id.drop_edit, "method 'onViewClicked'");
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button is looked up again for its click, just as iv_close was. Its field was stored
    // above as rbCommitsend.
    view = finder.findRequiredView(source, R.id.rb_commitsend, "method 'onViewClicked'");
    view2131298190 = view;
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
    // unbind() throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, every view field of the dialog reads null.
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGiftprice = null;
    target.tvGifthint = null;
    target.rbCommitsend = null;
    target.dropEdit = null;
    target.specGiftLayout = null;
    target.normalGiftRoundLayout = null;
    target.imgSpecGiftBg = null;
    target.imgHead1 = null;
    target.imgHead2 = null;
    target.llBggift = null;
    target.iv_close = null;

    // Each listener is removed before its holder is cleared, because the holder is the only
    // reference to that view left here.
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131298190.setOnClickListener(null);
    view2131298190 = null;

    // Clearing target marks the bindings as gone, which the check above relies on.
    this.target = null;
  }
}
