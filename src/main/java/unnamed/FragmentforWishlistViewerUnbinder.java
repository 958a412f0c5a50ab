/*
 * Resolves 62 view fields of the fragment from source and routes 16 clickable views to its single
 * onViewClicked handler. The views form a progress area, an error area with a reload button, a
 * reward text, three gift rows of nine views each ending in a send control, a head row made of
 * layout_head0 plus five layout, circular image and label trios, and a chosen-gift panel with
 * quantity controls, a name label and cancel and confirm buttons. The constructor binds them in
 * one fixed pass; unbind() clears fields and listeners in the same order, only once.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistViewer;

/**
 * Fills the view fields of a FragmentforWishlistViewer from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class FragmentforWishlistViewerUnbinder<T extends FragmentforWishlistViewer> implements Unbinder {
  /**
   * The bound fragment; non-null from construction until the end of unbind(), and a null here is
   * how a repeated unbind() is rejected.
   */
  public T target;

  /**
   * viewRbReloading and the other 15 view* fields each keep a clickable view apart from the
   * fragment's field, so unbind() can detach its listener after those fields are nulled.
   */
  public View viewRbReloading;

  /**
   * The send controls are kept one per gift row, matching the three rows bound in the constructor.
   */
  public View viewTvGiftSend1;

  public View viewTvGiftSend2;

  public View viewTvGiftSend3;

  /**
   * Five head views are stored, numbered 1 to 5; layout_head0 has no matching circular image and
   * so no entry here.
   */
  public View viewCivHead1;

  public View viewCivHead2;

  public View viewCivHead3;

  public View viewCivHead4;

  public View viewCivHead5;

  public View viewLayoutGiftChoose;

  public View viewCardviewChoose;

  public View viewLayoutGiftReduce;

  public View viewLayoutGiftNum;

  public View viewLayoutGiftAdd;

  public View viewTvBtnCancel;

  public View viewTvBtnSure;

  /**
   * target is final because each anonymous listener captures it. Every lookup is required, so a
   * missing id or a view of the wrong class throws IllegalStateException built from the
   * description string, leaving the fields set before it assigned.
   */
  public FragmentforWishlistViewerUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The progress and error containers come first and take no listener; only the reload button in
    // this group is clickable.
    target.layout_progress = finder.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.layout_error = finder.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    // rb_reloading is fetched untyped, cast to RoundButton for the field, stored for unbind(),
    // then given a listener; the description names both the field and onViewClicked so a lookup
    // error covers both uses.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rb_reloading' and method 'onViewClicked'");
    target.rb_reloading = finder.castView(view, R.id.rb_reloading, "field 'rb_reloading'", RoundButton.class);
    viewRbReloading = view;
    // DebouncingOnClickListener drops a click that comes before it has re-enabled itself after the
    // last one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 16 listeners forward to this one method, so it can tell the controls apart only by
        // the view passed as p0.
        target.onViewClicked(p0);
      }
    });
    target.tv_error = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    // layout_reward and tv_reward are display-only; of the whole top group only rb_reloading
    // reports clicks.
    target.layout_reward = finder.findRequiredViewAsType(source, R.id.layout_reward, "field 'layout_reward'", LinearLayout.class);
    // tv_reward must be a MarqueTextView; a plain TextView at this id would fail the cast.
    target.tv_reward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", MarqueTextView.class);
    // Unlike FragmentforWishlistLiverUnbinder, layout_gift1 here is bound for display only, with
    // no listener; in each gift row the send view is the clickable one.
    target.layout_gift1 = finder.findRequiredViewAsType(source, R.id.layout_gift1, "field 'layout_gift1'", LinearLayout.class);
    target.iv_gift1 = finder.findRequiredViewAsType(source, R.id.iv_gift1, "field 'iv_gift1'", ImageView.class);
    target.tv_gift_name1 = finder.findRequiredViewAsType(source, R.id.tv_gift_name1, "field 'tv_gift_name1'", TextView.class);
    target.tv_gift_price1 = finder.findRequiredViewAsType(source, R.id.tv_gift_price1, "field 'tv_gift_price1'", TextView.class);
    // gift_progress1 accepts ProgressBar or any subclass, since the cast checks only that the view
    // is an instance of it.
    target.gift_progress1 = finder.findRequiredViewAsType(source, R.id.gift_progress1, "field 'gift_progress1'", ProgressBar.class);
    target.iv_gift_complete1 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete1, "field 'iv_gift_complete1'", ImageView.class);
    target.tv_gift_num1 = finder.findRequiredViewAsType(source, R.id.tv_gift_num1, "field 'tv_gift_num1'", TextView.class);
    target.tv_gift_numtotal1 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal1, "field 'tv_gift_numtotal1'", TextView.class);
    // The send control is the only clickable view in a gift row, and it is cast to TextView, so a
    // Button at this id would also pass.
    view = finder.findRequiredView(source, R.id.tv_gift_send1, "field 'tv_gift_send1' and method 'onViewClicked'");
    target.tv_gift_send1 = finder.castView(view, R.id.tv_gift_send1, "field 'tv_gift_send1'", TextView.class);
    viewTvGiftSend1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row 2 repeats row 1's nine lookups in the same order with its own ids: layout, image, name,
    // price, progress, completion, count, total, then send.
    target.layout_gift2 = finder.findRequiredViewAsType(source, R.id.layout_gift2, "field 'layout_gift2'", LinearLayout.class);
    target.iv_gift2 = finder.findRequiredViewAsType(source, R.id.iv_gift2, "field 'iv_gift2'", ImageView.class);
    target.tv_gift_name2 = finder.findRequiredViewAsType(source, R.id.tv_gift_name2, "field 'tv_gift_name2'", TextView.class);
    target.tv_gift_price2 = finder.findRequiredViewAsType(source, R.id.tv_gift_price2, "field 'tv_gift_price2'", TextView.class);
    target.gift_progress2 = finder.findRequiredViewAsType(source, R.id.gift_progress2, "field 'gift_progress2'", ProgressBar.class);
    target.iv_gift_complete2 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete2, "field 'iv_gift_complete2'", ImageView.class);
    target.tv_gift_num2 = finder.findRequiredViewAsType(source, R.id.tv_gift_num2, "field 'tv_gift_num2'", TextView.class);
    target.tv_gift_numtotal2 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal2, "field 'tv_gift_numtotal2'", TextView.class);
    // Reusing the local view is safe because tv_gift_send1 was already stored and given its
    // listener before view is reassigned.
    view = finder.findRequiredView(source, R.id.tv_gift_send2, "field 'tv_gift_send2' and method 'onViewClicked'");
    target.tv_gift_send2 = finder.castView(view, R.id.tv_gift_send2, "field 'tv_gift_send2'", TextView.class);
    viewTvGiftSend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_gift3 = finder.findRequiredViewAsType(source, R.id.layout_gift3, "field 'layout_gift3'", LinearLayout.class);
    target.iv_gift3 = finder.findRequiredViewAsType(source, R.id.iv_gift3, "field 'iv_gift3'", ImageView.class);
    target.tv_gift_name3 = finder.findRequiredViewAsType(source, R.id.tv_gift_name3, "field 'tv_gift_name3'", TextView.class);
    target.tv_gift_price3 = finder.findRequiredViewAsType(source, R.id.tv_gift_price3, "field 'tv_gift_price3'", TextView.class);
    target.gift_progress3 = finder.findRequiredViewAsType(source, R.id.gift_progress3, "field 'gift_progress3'", ProgressBar.class);
    target.iv_gift_complete3 = finder.findRequiredViewAsType(source, R.id.iv_gift_complete3, "field 'iv_gift_complete3'", ImageView.class);
    target.tv_gift_num3 = finder.findRequiredViewAsType(source, R.id.tv_gift_num3, "field 'tv_gift_num3'", TextView.class);
    target.tv_gift_numtotal3 = finder.findRequiredViewAsType(source, R.id.tv_gift_numtotal3, "field 'tv_gift_numtotal3'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_gift_send3, "field 'tv_gift_send3' and method 'onViewClicked'");
    target.tv_gift_send3 = finder.castView(view, R.id.tv_gift_send3, "field 'tv_gift_send3'", TextView.class);
    viewTvGiftSend3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_head0 is bound on its own, while heads 1 to 5 each come as a layout, a clickable
    // CircleImageView and a label.
    target.layout_head0 = finder.findRequiredViewAsType(source, R.id.layout_head0, "field 'layout_head0'", RelativeLayout.class);
    target.layout_head1 = finder.findRequiredViewAsType(source, R.id.layout_head1, "field 'layout_head1'", RelativeLayout.class);
    // The circular image is the clickable part of each head; its layout and label take no
    // listener.
    view = finder.findRequiredView(source, R.id.civ_head1, "field 'civ_head1' and method 'onViewClicked'");
    target.civ_head1 = finder.castView(view, R.id.civ_head1, "field 'civ_head1'", CircleImageView.class);
    viewCivHead1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_head1 = finder.findRequiredViewAsType(source, R.id.tv_head1, "field 'tv_head1'", TextView.class);
    target.layout_head2 = finder.findRequiredViewAsType(source, R.id.layout_head2, "field 'layout_head2'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_head2, "field 'civ_head2' and method 'onViewClicked'");
    target.civ_head2 = finder.castView(view, R.id.civ_head2, "field 'civ_head2'", CircleImageView.class);
    viewCivHead2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_head2 = finder.findRequiredViewAsType(source, R.id.tv_head2, "field 'tv_head2'", TextView.class);
    target.layout_head3 = finder.findRequiredViewAsType(source, R.id.layout_head3, "field 'layout_head3'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_head3, "field 'civ_head3' and method 'onViewClicked'");
    target.civ_head3 = finder.castView(view, R.id.civ_head3, "field 'civ_head3'", CircleImageView.class);
    viewCivHead3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_head3 = finder.findRequiredViewAsType(source, R.id.tv_head3, "field 'tv_head3'", TextView.class);
    target.layout_head4 = finder.findRequiredViewAsType(source, R.id.layout_head4, "field 'layout_head4'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_head4, "field 'civ_head4' and method 'onViewClicked'");
    target.civ_head4 = finder.castView(view, R.id.civ_head4, "field 'civ_head4'", CircleImageView.class);
    viewCivHead4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_head4 = finder.findRequiredViewAsType(source, R.id.tv_head4, "field 'tv_head4'", TextView.class);
    target.layout_head5 = finder.findRequiredViewAsType(source, R.id.layout_head5, "field 'layout_head5'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_head5, "field 'civ_head5' and method 'onViewClicked'");
    target.civ_head5 = finder.castView(view, R.id.civ_head5, "field 'civ_head5'", CircleImageView.class);
    viewCivHead5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_head5 = finder.findRequiredViewAsType(source, R.id.tv_head5, "field 'tv_head5'", TextView.class);
    // layout_gift_choose and cardview_choose are both clickable, so taps on either reach
    // onViewClicked separately.
    view = finder.findRequiredView(source, R.id.layout_gift_choose, "field 'layout_gift_choose' and method 'onViewClicked'");
    target.layout_gift_choose = finder.castView(view, R.id.layout_gift_choose, "field 'layout_gift_choose'", LinearLayout.class);
    viewLayoutGiftChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardview_choose, "field 'cardview_choose' and method 'onViewClicked'");
    // cardview_choose must be the support-library CardView named in the imports for the cast to
    // pass.
    target.cardview_choose = finder.castView(view, R.id.cardview_choose, "field 'cardview_choose'", CardView.class);
    viewCardviewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tv_gift_name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tv_gift_name'", TextView.class);
    target.tv_gift_price = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tv_gift_price'", TextView.class);
    // Here layout_gift_reduce is bound before layout_gift_num, and edit_gift_num before
    // layout_gift_add; the lookups are independent, so the order only matters for which fields are
    // already set when a lookup fails.
    view = finder.findRequiredView(source, R.id.layout_gift_reduce, "field 'layout_gift_reduce' and method 'onViewClicked'");
    target.layout_gift_reduce = finder.castView(view, R.id.layout_gift_reduce, "field 'layout_gift_reduce'", LinearLayout.class);
    viewLayoutGiftReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_num, "field 'layout_gift_num' and method 'onViewClicked'");
    target.layout_gift_num = finder.castView(view, R.id.layout_gift_num, "field 'layout_gift_num'", LinearLayout.class);
    viewLayoutGiftNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edit_gift_num gets no listener, so of the quantity views only the reduce, num and add
    // layouts report clicks.
    target.edit_gift_num = finder.findRequiredViewAsType(source, R.id.edit_gift_num, "field 'edit_gift_num'", EditText.class);
    view = finder.findRequiredView(source, R.id.layout_gift_add, "field 'layout_gift_add' and method 'onViewClicked'");
    target.layout_gift_add = finder.castView(view, R.id.layout_gift_add, "field 'layout_gift_add'", LinearLayout.class);
    viewLayoutGiftAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_total and tv_livername are display-only and have no counterpart in the view* fields.
    target.layout_total = finder.findRequiredViewAsType(source, R.id.layout_total, "field 'layout_total'", LinearLayout.class);
    target.tv_livername = finder.findRequiredViewAsType(source, R.id.tv_livername, "field 'tv_livername'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel' and method 'onViewClicked'");
    target.tv_btn_cancel = finder.castView(view, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    viewTvBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_btn_sure is the last lookup, so if any earlier one throws, this button never gets a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'tv_btn_sure' and method 'onViewClicked'");
    target.tv_btn_sure = finder.castView(view, R.id.tv_btn_sure, "field 'tv_btn_sure'", TextView.class);
    viewTvBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying this.target to a local lets the null check and every assignment below use one
    // reference.
    T target = this.target;
    // A second call fails here because the first ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 62 fields filled by the constructor are nulled in the same order, so the fragment keeps
    // no reference to these views afterwards.
    target.layout_progress = null;
    target.layout_error = null;
    target.rb_reloading = null;
    target.tv_error = null;
    target.layout_reward = null;
    target.tv_reward = null;
    target.layout_gift1 = null;
    target.iv_gift1 = null;
    target.tv_gift_name1 = null;
    target.tv_gift_price1 = null;
    target.gift_progress1 = null;
    target.iv_gift_complete1 = null;
    target.tv_gift_num1 = null;
    target.tv_gift_numtotal1 = null;
    target.tv_gift_send1 = null;
    target.layout_gift2 = null;
    target.iv_gift2 = null;
    target.tv_gift_name2 = null;
    target.tv_gift_price2 = null;
    target.gift_progress2 = null;
    target.iv_gift_complete2 = null;
    target.tv_gift_num2 = null;
    target.tv_gift_numtotal2 = null;
    target.tv_gift_send2 = null;
    target.layout_gift3 = null;
    target.iv_gift3 = null;
    target.tv_gift_name3 = null;
    target.tv_gift_price3 = null;
    target.gift_progress3 = null;
    target.iv_gift_complete3 = null;
    target.tv_gift_num3 = null;
    target.tv_gift_numtotal3 = null;
    target.tv_gift_send3 = null;
    // layout_head0 is cleared with the other head fields even though it had no listener to remove.
    target.layout_head0 = null;
    target.layout_head1 = null;
    target.civ_head1 = null;
    target.tv_head1 = null;
    target.layout_head2 = null;
    target.civ_head2 = null;
    target.tv_head2 = null;
    target.layout_head3 = null;
    target.civ_head3 = null;
    target.tv_head3 = null;
    target.layout_head4 = null;
    target.civ_head4 = null;
    target.tv_head4 = null;
    target.layout_head5 = null;
    target.civ_head5 = null;
    target.tv_head5 = null;
    target.layout_gift_choose = null;
    target.cardview_choose = null;
    target.iv_gift = null;
    target.tv_gift_name = null;
    target.tv_gift_price = null;
    target.layout_gift_reduce = null;
    target.layout_gift_num = null;
    target.edit_gift_num = null;
    target.layout_gift_add = null;
    target.layout_total = null;
    target.tv_livername = null;
    target.tv_btn_cancel = null;
    target.tv_btn_sure = null;

    // Listeners are cleared through the stored view* fields because the fragment's fields were
    // just nulled; setting null also drops each anonymous listener's reference to target.
    viewRbReloading.setOnClickListener(null);
    viewRbReloading = null;
    viewTvGiftSend1.setOnClickListener(null);
    viewTvGiftSend1 = null;
    viewTvGiftSend2.setOnClickListener(null);
    viewTvGiftSend2 = null;
    viewTvGiftSend3.setOnClickListener(null);
    viewTvGiftSend3 = null;
    // The five head images are detached one by one, matching the five listeners attached in the
    // constructor.
    viewCivHead1.setOnClickListener(null);
    viewCivHead1 = null;
    viewCivHead2.setOnClickListener(null);
    viewCivHead2 = null;
    viewCivHead3.setOnClickListener(null);
    viewCivHead3 = null;
    viewCivHead4.setOnClickListener(null);
    viewCivHead4 = null;
    viewCivHead5.setOnClickListener(null);
    viewCivHead5 = null;
    viewLayoutGiftChoose.setOnClickListener(null);
    viewLayoutGiftChoose = null;
    viewCardviewChoose.setOnClickListener(null);
    viewCardviewChoose = null;
    viewLayoutGiftReduce.setOnClickListener(null);
    viewLayoutGiftReduce = null;
    viewLayoutGiftNum.setOnClickListener(null);
    viewLayoutGiftNum = null;
    viewLayoutGiftAdd.setOnClickListener(null);
    viewLayoutGiftAdd = null;
    viewTvBtnCancel.setOnClickListener(null);
    viewTvBtnCancel = null;
    // tv_btn_sure is detached last, mirroring its place as the final lookup in the constructor.
    viewTvBtnSure.setOnClickListener(null);
    viewTvBtnSure = null;

    // Nulling target last releases the fragment and makes any later unbind() throw the exception
    // above.
    this.target = null;
  }
}
