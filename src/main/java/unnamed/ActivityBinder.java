/*
 * Binds the views of two unrelated activities through one class: the constructor overload picked
 * by the target's type fills that activity's fields, hooks its clickable views to its
 * onViewClicked through debouncing listeners and saves those views. T is only a cast of the
 * target, so nothing checks it at compile time. unbind() must run once, after a constructor; it
 * picks the activity's branch with instanceof, nulls the fields, detaches the saved listeners and
 * finally clears target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivityForBoliao;
import com.mm.michat.home.ui.widget.RandSendView;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;

/**
 * Serves the ViewBinders of RandSendUserActivityForBoliao and AnchorCenterActivity, which all
 * construct this class: each constructor fills one target's view fields from the layout, and
 * unbind() clears the fields of the target it was built with. Clicks go to onViewClicked; the
 * clicked views are kept so unbind() can remove the listeners.
 */
@SuppressWarnings("unchecked")
public class ActivityBinder<T> implements Unbinder {
  /**
   * The activity being bound, stored through an unchecked cast; null once unbind() has run, and a
   * second unbind() then throws.
   */
  public T target;

  /**
   * The nine RandSendView cells of RandSendUserActivityForBoliao are saved in these fields so
   * unbind() can detach their listeners; they stay null when the other constructor was used.
   */
  public View viewRsvUserlefttop;

  public View viewRsvUsertop;

  public View viewRsvUserrighttop;

  public View viewRsvUserleft;

  public View viewRsvUsercenter;

  public View viewRsvUserright;

  public View viewRsvUserleftbottom;

  public View viewRsvUserbottom;

  public View viewRsvUserrightbottom;

  /**
   * The three clickable views of AnchorCenterActivity are saved here for the same reason; they
   * stay null when the random-send constructor was used.
   */
  public View viewIvBack;

  public View viewIvHead;

  public View viewTvPrivilege;

  /**
   * Sets three plain fields, the nine clickable cells and the two round buttons; the cells all
   * share one handler, so onViewClicked has to branch on the view id.
   */
  public ActivityBinder(final RandSendUserActivityForBoliao target, Finder finder, Object source) {
    // The cast is unchecked because of erasure: a mismatched T does not fail here, only where a
    // caller reads target as T.
    this.target = (T) target;

    View view;
    // Each required lookup fails right away when the id is absent from the layout or the view has
    // another type, with the quoted field name in the message.
    target.niceSpinner = finder.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", Spinner.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.spinnerLayout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    // For clickable views the plain View is fetched first, the typed field comes from castView,
    // and that same View is saved and given the listener.
    view = finder.findRequiredView(source, R.id.rsv_userlefttop, "field 'rsvUserlefttop' and method 'onViewClicked'");
    target.rsvUserlefttop = finder.castView(view, R.id.rsv_userlefttop, "field 'rsvUserlefttop'", RandSendView.class);
    viewRsvUserlefttop = view;
    // Debounced, so a tap arriving right after an earlier one is dropped before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so the handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_usertop, "field 'rsvUsertop' and method 'onViewClicked'");
    target.rsvUsertop = finder.castView(view, R.id.rsv_usertop, "field 'rsvUsertop'", RandSendView.class);
    viewRsvUsertop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userrighttop, "field 'rsvUserrighttop' and method 'onViewClicked'");
    target.rsvUserrighttop = finder.castView(view, R.id.rsv_userrighttop, "field 'rsvUserrighttop'", RandSendView.class);
    viewRsvUserrighttop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userleft, "field 'rsvUserleft' and method 'onViewClicked'");
    target.rsvUserleft = finder.castView(view, R.id.rsv_userleft, "field 'rsvUserleft'", RandSendView.class);
    viewRsvUserleft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_usercenter, "field 'rsvUsercenter' and method 'onViewClicked'");
    target.rsvUsercenter = finder.castView(view, R.id.rsv_usercenter, "field 'rsvUsercenter'", RandSendView.class);
    viewRsvUsercenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userright, "field 'rsvUserright' and method 'onViewClicked'");
    target.rsvUserright = finder.castView(view, R.id.rsv_userright, "field 'rsvUserright'", RandSendView.class);
    viewRsvUserright = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userleftbottom, "field 'rsvUserleftbottom' and method 'onViewClicked'");
    target.rsvUserleftbottom = finder.castView(view, R.id.rsv_userleftbottom, "field 'rsvUserleftbottom'", RandSendView.class);
    viewRsvUserleftbottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userbottom, "field 'rsvUserbottom' and method 'onViewClicked'");
    target.rsvUserbottom = finder.castView(view, R.id.rsv_userbottom, "field 'rsvUserbottom'", RandSendView.class);
    viewRsvUserbottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rsv_userrightbottom, "field 'rsvUserrightbottom' and method 'onViewClicked'");
    target.rsvUserrightbottom = finder.castView(view, R.id.rsv_userrightbottom, "field 'rsvUserrightbottom'", RandSendView.class);
    viewRsvUserrightbottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two round buttons are only bound as fields; this binder gives them no click listener.
    target.rbClose = finder.findRequiredViewAsType(source, R.id.rb_close, "field 'rbClose'", RoundButton.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
  }

  /**
   * Binds the anchor-center screen: back, head and privilege are clickable, while the recycler
   * view and five text views are plain fields.
   */
  public ActivityBinder(final AnchorCenterActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping the head goes to the same onViewClicked as back and privilege.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is only bound; nothing here sets its adapter or layout manager.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_headstate_small = finder.findRequiredViewAsType(source, R.id.tv_headstate_small, "field 'tv_headstate_small'", TextView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_privilege, "field 'tv_privilege' and method 'onViewClicked'");
    target.tv_privilege = finder.castView(view, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    viewTvPrivilege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_state_hongniang = finder.findRequiredViewAsType(source, R.id.tv_state_hongniang, "field 'tv_state_hongniang'", TextView.class);
    target.tv_state_live = finder.findRequiredViewAsType(source, R.id.tv_state_live, "field 'tv_state_live'", TextView.class);
    target.tv_state_realname = finder.findRequiredViewAsType(source, R.id.tv_state_realname, "field 'tv_state_realname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The branch is picked by the runtime class of the target passed to the constructor, so only
    // that screen's fields and saved views are touched.
    if (target instanceof RandSendUserActivityForBoliao) {
      RandSendUserActivityForBoliao bound = (RandSendUserActivityForBoliao) target;
      bound.niceSpinner = null;
      bound.txtChangeRecommand = null;
      bound.spinnerLayout = null;
      bound.rsvUserlefttop = null;
      bound.rsvUsertop = null;
      bound.rsvUserrighttop = null;
      bound.rsvUserleft = null;
      bound.rsvUsercenter = null;
      bound.rsvUserright = null;
      bound.rsvUserleftbottom = null;
      bound.rsvUserbottom = null;
      bound.rsvUserrightbottom = null;
      bound.rbClose = null;
      bound.rbSendmessage = null;

      // Listeners are detached through the saved views, which are non-null on this path because
      // the matching constructor set all nine.
      viewRsvUserlefttop.setOnClickListener(null);
      viewRsvUserlefttop = null;
      viewRsvUsertop.setOnClickListener(null);
      viewRsvUsertop = null;
      viewRsvUserrighttop.setOnClickListener(null);
      viewRsvUserrighttop = null;
      viewRsvUserleft.setOnClickListener(null);
      viewRsvUserleft = null;
      viewRsvUsercenter.setOnClickListener(null);
      viewRsvUsercenter = null;
      viewRsvUserright.setOnClickListener(null);
      viewRsvUserright = null;
      viewRsvUserleftbottom.setOnClickListener(null);
      viewRsvUserleftbottom = null;
      viewRsvUserbottom.setOnClickListener(null);
      viewRsvUserbottom = null;
      viewRsvUserrightbottom.setOnClickListener(null);
      viewRsvUserrightbottom = null;
    } else if (target instanceof AnchorCenterActivity) {
      AnchorCenterActivity bound = (AnchorCenterActivity) target;
      bound.iv_back = null;
      bound.iv_head = null;
      bound.recyclerView = null;
      bound.tv_headstate_small = null;
      bound.tv_nickname = null;
      bound.tv_privilege = null;
      bound.tv_state_hongniang = null;
      bound.tv_state_live = null;
      bound.tv_state_realname = null;

      // The three saved views were set by the anchor-center constructor; the nine cell views are
      // null on this path and are not touched.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewIvHead.setOnClickListener(null);
      viewIvHead = null;
      viewTvPrivilege.setOnClickListener(null);
      viewTvPrivilege = null;
    }

    // Cleared last, after both fields and listeners, so a repeated unbind() hits the guard above.
    this.target = null;
  }
}
