/*
 * Resolves the fragment's 31 view fields from source and connects 16 of those views to its single
 * onViewClicked handler. The fields cover three numbered gift rows with image, name, outer layout
 * and a second layout each, a paged picker with its indicator, a chosen-gift card with price and
 * quantity controls, and several buttons and text fields. Every lookup happens in the constructor
 * in a fixed order, so the fragment's fields are usable as soon as construction returns. unbind()
 * then nulls those fields and detaches each listener, and can run only once.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistLiver;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a FragmentforWishlistLiver from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class FragmentforWishlistLiverUnbinder<T extends FragmentforWishlistLiver> implements Unbinder {
  /**
   * The bound fragment; it stays non-null from construction until unbind() finishes, and its null
   * value is what rejects a second unbind().
   */
  public T target;

  /**
   * Each view* field holds a clickable view separately from the fragment's own field so unbind()
   * can still reach it to remove the listener; there are 16 such fields, one per listener attached
   * below.
   */
  public View viewLayoutGift1;

  public View viewLayoutGift2;

  public View viewLayoutGift3;

  public View viewLayoutGiftDel1;

  public View viewLayoutGiftDel2;

  public View viewLayoutGiftDel3;

  public View viewCardviewChoose;

  public View viewLayoutGiftNum;

  public View viewLayoutGiftAdd;

  public View viewLayoutGiftReduce;

  public View viewBtnAddwishlist;

  public View viewIvBackGift;

  public View viewLayoutGiftChoose;

  public View viewTvBtnCancel;

  public View viewTvBtnSure;

  /**
   * viewEditReturn belongs to an EditText, so a text field, not only buttons and layouts, is among
   * the views whose clicks go to onViewClicked.
   */
  public View viewEditReturn;

  /**
   * target is final because every anonymous listener below captures it. Each lookup is required: a
   * missing id or a view of the wrong class throws IllegalStateException whose message uses the
   * description string, and anything bound before the failure stays assigned.
   */
  public FragmentforWishlistLiverUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // iv_gift1 is checked only as ImageView, while iv_gift2 and iv_gift3 must be SquareImageView,
    // so the second and third slots reject a plain ImageView that the first slot would accept.
    target.iv_gift1 = finder.findRequiredViewAsType(source, R.id.iv_gift1, "field 'iv_gift1'", ImageView.class);
    target.iv_gift2 = finder.findRequiredViewAsType(source, R.id.iv_gift2, "field 'iv_gift2'", SquareImageView.class);
    target.iv_gift3 = finder.findRequiredViewAsType(source, R.id.iv_gift3, "field 'iv_gift3'", SquareImageView.class);
    // A clickable view is fetched untyped first because the same object is used three ways: cast
    // into the fragment's field, stored in viewLayoutGift1, and given a listener. The description
    // names both uses so an error points at either.
    view = finder.findRequiredView(source, R.id.layout_gift1, "field 'layout_gift1' and method 'onViewClicked'");
    target.layout_gift1 = finder.castView(view, R.id.layout_gift1, "field 'layout_gift1'", LinearLayout.class);
    viewLayoutGift1 = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 16 listeners call the same method, so the handler can tell which control was tapped
        // only by the view passed as p0.
        target.onViewClicked(p0);
      }
    });
    // Reusing the local view variable is safe because the previous view was already stored in its
    // own field and given its listener before view is reassigned here.
    view = finder.findRequiredView(source, R.id.layout_gift2, "field 'layout_gift2' and method 'onViewClicked'");
    target.layout_gift2 = finder.castView(view, R.id.layout_gift2, "field 'layout_gift2'", LinearLayout.class);
    viewLayoutGift2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift3, "field 'layout_gift3' and method 'onViewClicked'");
    target.layout_gift3 = finder.castView(view, R.id.layout_gift3, "field 'layout_gift3'", LinearLayout.class);
    viewLayoutGift3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete layouts are cast to LinearLayout like the slot layouts; a layout that declares
    // them as another ViewGroup would fail the cast here.
    view = finder.findRequiredView(source, R.id.layout_gift_del1, "field 'layout_gift_del1' and method 'onViewClicked'");
    target.layout_gift_del1 = finder.castView(view, R.id.layout_gift_del1, "field 'layout_gift_del1'", LinearLayout.class);
    viewLayoutGiftDel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_del2, "field 'layout_gift_del2' and method 'onViewClicked'");
    target.layout_gift_del2 = finder.castView(view, R.id.layout_gift_del2, "field 'layout_gift_del2'", LinearLayout.class);
    viewLayoutGiftDel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_del3, "field 'layout_gift_del3' and method 'onViewClicked'");
    target.layout_gift_del3 = finder.castView(view, R.id.layout_gift_del3, "field 'layout_gift_del3'", LinearLayout.class);
    viewLayoutGiftDel3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data skip the untyped step and the stored reference, since
    // findRequiredViewAsType fetches and casts in one call and nothing needs detaching later.
    target.tv_gift_name1 = finder.findRequiredViewAsType(source, R.id.tv_gift_name1, "field 'tv_gift_name1'", TextView.class);
    target.tv_gift_name2 = finder.findRequiredViewAsType(source, R.id.tv_gift_name2, "field 'tv_gift_name2'", TextView.class);
    target.tv_gift_name3 = finder.findRequiredViewAsType(source, R.id.tv_gift_name3, "field 'tv_gift_name3'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // viewPager is the support-library ViewPager from the imports, so the layout must use that
    // class for the cast to pass.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // cardview_choose must likewise be the support-library CardView matching the import, not
    // another card class.
    view = finder.findRequiredView(source, R.id.cardview_choose, "field 'cardview_choose' and method 'onViewClicked'");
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
    // layout_gift_num, layout_gift_add and layout_gift_reduce are all clickable, while
    // edit_gift_num after them is bound without a listener, so typing in that field never calls
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_gift_num, "field 'layout_gift_num' and method 'onViewClicked'");
    target.layout_gift_num = finder.castView(view, R.id.layout_gift_num, "field 'layout_gift_num'", LinearLayout.class);
    viewLayoutGiftNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_add, "field 'layout_gift_add' and method 'onViewClicked'");
    target.layout_gift_add = finder.castView(view, R.id.layout_gift_add, "field 'layout_gift_add'", LinearLayout.class);
    viewLayoutGiftAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_reduce, "field 'layout_gift_reduce' and method 'onViewClicked'");
    target.layout_gift_reduce = finder.castView(view, R.id.layout_gift_reduce, "field 'layout_gift_reduce'", LinearLayout.class);
    viewLayoutGiftReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_gift_num = finder.findRequiredViewAsType(source, R.id.edit_gift_num, "field 'edit_gift_num'", EditText.class);
    // btn_addwishlist is cast to TextView, so any TextView subclass at this id, including Button,
    // passes.
    view = finder.findRequiredView(source, R.id.btn_addwishlist, "field 'btn_addwishlist' and method 'onViewClicked'");
    target.btn_addwishlist = finder.castView(view, R.id.btn_addwishlist, "field 'btn_addwishlist'", TextView.class);
    viewBtnAddwishlist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_gift_total is cast to RelativeLayout, unlike the LinearLayout containers around it;
    // the cast fails if the layout gives it a different kind of container.
    target.layout_gift_total = finder.findRequiredViewAsType(source, R.id.layout_gift_total, "field 'layout_gift_total'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back_gift, "field 'iv_back_gift' and method 'onViewClicked'");
    target.iv_back_gift = finder.castView(view, R.id.iv_back_gift, "field 'iv_back_gift'", ImageView.class);
    viewIvBackGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift_choose, "field 'layout_gift_choose' and method 'onViewClicked'");
    target.layout_gift_choose = finder.castView(view, R.id.layout_gift_choose, "field 'layout_gift_choose'", LinearLayout.class);
    viewLayoutGiftChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_progress = finder.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    target.layout_giftlist_total = finder.findRequiredViewAsType(source, R.id.layout_giftlist_total, "field 'layout_giftlist_total'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_btn_cancel, "field 'tv_btn_cancel' and method 'onViewClicked'");
    target.tv_btn_cancel = finder.castView(view, R.id.tv_btn_cancel, "field 'tv_btn_cancel'", TextView.class);
    viewTvBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_sure, "field 'tv_btn_sure' and method 'onViewClicked'");
    target.tv_btn_sure = finder.castView(view, R.id.tv_btn_sure, "field 'tv_btn_sure'", TextView.class);
    viewTvBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edit_return is the one EditText here that gets a click listener; edit_gift_num above gets
    // none.
    view = finder.findRequiredView(source, R.id.edit_return, "field 'edit_return' and method 'onViewClicked'");
    target.edit_return = finder.castView(view, R.id.edit_return, "field 'edit_return'", EditText.class);
    viewEditReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying this.target to a local lets the check and every assignment below use one reference.
    T target = this.target;
    // A second call lands here because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 31 fields the constructor filled are nulled here in the same order, so after unbind()
    // the fragment keeps no reference to these views.
    target.iv_gift1 = null;
    target.iv_gift2 = null;
    target.iv_gift3 = null;
    target.layout_gift1 = null;
    target.layout_gift2 = null;
    target.layout_gift3 = null;
    target.layout_gift_del1 = null;
    target.layout_gift_del2 = null;
    target.layout_gift_del3 = null;
    target.tv_gift_name1 = null;
    target.tv_gift_name2 = null;
    target.tv_gift_name3 = null;
    target.magic_indicator = null;
    target.viewPager = null;
    target.cardview_choose = null;
    target.iv_gift = null;
    target.tv_gift_name = null;
    target.tv_gift_price = null;
    target.layout_gift_num = null;
    target.layout_gift_add = null;
    target.layout_gift_reduce = null;
    target.edit_gift_num = null;
    target.btn_addwishlist = null;
    target.layout_gift_total = null;
    target.iv_back_gift = null;
    target.layout_gift_choose = null;
    target.layout_progress = null;
    target.layout_giftlist_total = null;
    target.tv_btn_cancel = null;
    target.tv_btn_sure = null;
    target.edit_return = null;

    // Listeners are removed through the stored view* fields rather than the fragment's fields,
    // which were just nulled; each setOnClickListener(null) also drops the anonymous listener's
    // hold on target.
    viewLayoutGift1.setOnClickListener(null);
    viewLayoutGift1 = null;
    viewLayoutGift2.setOnClickListener(null);
    viewLayoutGift2 = null;
    viewLayoutGift3.setOnClickListener(null);
    viewLayoutGift3 = null;
    viewLayoutGiftDel1.setOnClickListener(null);
    viewLayoutGiftDel1 = null;
    viewLayoutGiftDel2.setOnClickListener(null);
    viewLayoutGiftDel2 = null;
    viewLayoutGiftDel3.setOnClickListener(null);
    viewLayoutGiftDel3 = null;
    viewCardviewChoose.setOnClickListener(null);
    viewCardviewChoose = null;
    viewLayoutGiftNum.setOnClickListener(null);
    viewLayoutGiftNum = null;
    viewLayoutGiftAdd.setOnClickListener(null);
    viewLayoutGiftAdd = null;
    viewLayoutGiftReduce.setOnClickListener(null);
    viewLayoutGiftReduce = null;
    viewBtnAddwishlist.setOnClickListener(null);
    viewBtnAddwishlist = null;
    viewIvBackGift.setOnClickListener(null);
    viewIvBackGift = null;
    viewLayoutGiftChoose.setOnClickListener(null);
    viewLayoutGiftChoose = null;
    viewTvBtnCancel.setOnClickListener(null);
    viewTvBtnCancel = null;
    viewTvBtnSure.setOnClickListener(null);
    viewTvBtnSure = null;
    viewEditReturn.setOnClickListener(null);
    viewEditReturn = null;

    // Nulling target last both releases the fragment and turns any later unbind() into the
    // exception above.
    this.target = null;
  }
}
