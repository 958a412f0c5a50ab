/*
 * The constructor looks up every view by id in source through the Finder and stores it in the
 * target activity's field. Five clickable views (back, cancel, delete, commit delete, add gift)
 * get a debouncing listener that forwards to onViewClicked. unbind() reverses this: it nulls the
 * target's fields, detaches the listeners through the views kept here, and finally drops target.
 * Bind once, then unbind at most once, because a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;

/**
 * Fills the view fields of a PersonalTailorGiftActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class PersonalTailorGiftActivityBinding<T extends PersonalTailorGiftActivity> implements Unbinder {
  /**
   * Holds the activity being bound. It becomes null once unbind() runs, and that null is how a
   * repeated unbind is detected.
   */
  public T target;

  /**
   * Keeps the back view apart from target.ivTopback, because unbind() nulls the target field
   * before it removes this view's listener.
   */
  public View viewIvTopback;

  public View viewTvCancle;

  public View viewTvDelete;

  public View viewTvCommitdelete;

  public View viewRlAddgift;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source, and
   * castView throws on a type mismatch. A layout lacking any of these views therefore fails here,
   * and the quoted description names the field in the error.
   */
  public PersonalTailorGiftActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    // The view is looked up once and then used three times: for the target field, for the kept
    // reference, and for the listener. All three therefore point at the same object.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // DebouncingOnClickListener ignores clicks that arrive before its previous click has been
    // processed, so a quick double tap calls onViewClicked only once. It captures the final
    // constructor parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share onViewClicked, so the activity must tell them apart by the clicked
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGiftlist = finder.findRequiredViewAsType(source, R.id.ll_giftlist, "field 'llGiftlist'", LinearLayout.class);
    target.ivGiftexplain = finder.findRequiredViewAsType(source, R.id.iv_giftexplain, "field 'ivGiftexplain'", ImageView.class);
    target.giftrecycleyview = finder.findRequiredViewAsType(source, R.id.giftrecycleyview, "field 'giftrecycleyview'", EasyRecyclerView.class);
    target.tvSelectcount = finder.findRequiredViewAsType(source, R.id.tv_selectcount, "field 'tvSelectcount'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_commitdelete, "field 'tvCommitdelete' and method 'onViewClicked'");
    target.tvCommitdelete = finder.castView(view, R.id.tv_commitdelete, "field 'tvCommitdelete'", TextView.class);
    viewTvCommitdelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSelectcount = finder.findRequiredViewAsType(source, R.id.cb_selectcount, "field 'cbSelectcount'", CheckBox.class);
    target.rlDeletestate = finder.findRequiredViewAsType(source, R.id.rl_deletestate, "field 'rlDeletestate'", RelativeLayout.class);
    target.rlAddtailorgift = finder.findRequiredViewAsType(source, R.id.rl_addtailorgift, "field 'rlAddtailorgift'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_addgift, "field 'rlAddgift' and method 'onViewClicked'");
    target.rlAddgift = finder.castView(view, R.id.rl_addgift, "field 'rlAddgift'", RelativeLayout.class);
    viewRlAddgift = view;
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitlebar = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvCancle = null;
    target.tvDelete = null;
    target.llGiftlist = null;
    target.ivGiftexplain = null;
    target.giftrecycleyview = null;
    target.tvSelectcount = null;
    target.tvCommitdelete = null;
    target.cbSelectcount = null;
    target.rlDeletestate = null;
    target.rlAddtailorgift = null;
    target.rlAddgift = null;

    // Listeners are removed through the kept views, because the matching target fields were nulled
    // above.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvCommitdelete.setOnClickListener(null);
    viewTvCommitdelete = null;
    viewRlAddgift.setOnClickListener(null);
    viewRlAddgift = null;

    // Cleared last, so the guard above stays valid only while the fields and listeners are still
    // in place.
    this.target = null;
  }
}
