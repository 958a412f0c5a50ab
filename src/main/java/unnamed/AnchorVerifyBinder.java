/*
 * Binds the views of an activity's layout to that activity's fields, and routes taps on nine of
 * them to the activity's single onViewClicked handler. The constructor looks up each view by id in
 * source, stores it on the target, and for clickable views keeps its own reference so the listener
 * can later be removed. unbind() reverses this, nulling the target's fields and detaching every
 * listener. It must follow construction and may run only once, because a second call finds target
 * already null and throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.zhiya.R;

public class AnchorVerifyBinder<T extends AnchorVerifyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a
   * repeated call.
   */
  public T target;

  /**
   * The nine *View fields hold each view that got a click listener, so unbind() can clear that
   * listener even after the target's own field has been nulled.
   */
  public View ivHeadphoView;

  public View rbLianxikefuView;

  public View ivAuthView;

  public View roundAuthView;

  public View ivAddidentityfrontView;

  public View delidcardfontView;

  public View ivAddidentitybackView;

  public View delidcardbackView;

  public View rbCommitView;

  /**
   * The target's fields are filled in layout order, and any click listener is attached right after
   * its view is found. Every lookup is required: if an id is missing from source, or a view has an
   * unexpected type, Butter Knife throws IllegalStateException, and the description string names
   * the field in the message.
   */
  public AnchorVerifyBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for views
    // that need no listener.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Views that also get a listener are found first as a plain View and then cast, so the same
    // untyped reference can be stored here and passed to setOnClickListener.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", C2RoundAngleImageView.class);
    ivHeadphoView = view;
    // DebouncingOnClickListener drops further taps until the first one has been handled. A quick
    // double tap therefore reaches onViewClicked once, and the clicked view is passed through so
    // the handler can tell which button it was.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    target.ivVerifypho = finder.findRequiredViewAsType(source, R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    // The field names iv_auth, iv_auth_play and round_auth differ in style from the others, and
    // unbind() clears them under the same names.
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth' and method 'onViewClicked'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'", C2RoundAngleImageView.class);
    ivAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_auth_play = finder.findRequiredViewAsType(source, R.id.iv_auth_play, "field 'iv_auth_play'", ImageView.class);
    view = finder.findRequiredView(source, R.id.round_auth, "field 'round_auth' and method 'onViewClicked'");
    target.round_auth = finder.castView(view, R.id.round_auth, "field 'round_auth'", RoundButton.class);
    roundAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityfront, "field 'ivAddidentityfront' and method 'onViewClicked'");
    target.ivAddidentityfront = finder.castView(view, R.id.iv_addidentityfront, "field 'ivAddidentityfront'", ImageView.class);
    ivAddidentityfrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardfont, "field 'delidcardfont' and method 'onViewClicked'");
    target.delidcardfont = finder.castView(view, R.id.delidcardfont, "field 'delidcardfont'", ImageView.class);
    delidcardfontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChangefontdelidcard = finder.findRequiredViewAsType(source, R.id.tv_changefontdelidcard, "field 'tvChangefontdelidcard'", TextView.class);
    target.tvFonthint = finder.findRequiredViewAsType(source, R.id.tv_fonthint, "field 'tvFonthint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_addidentityback, "field 'ivAddidentityback' and method 'onViewClicked'");
    target.ivAddidentityback = finder.castView(view, R.id.iv_addidentityback, "field 'ivAddidentityback'", ImageView.class);
    ivAddidentitybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.delidcardback, "field 'delidcardback' and method 'onViewClicked'");
    target.delidcardback = finder.castView(view, R.id.delidcardback, "field 'delidcardback'", ImageView.class);
    delidcardbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChangebackdelidcard = finder.findRequiredViewAsType(source, R.id.tv_changebackdelidcard, "field 'tvChangebackdelidcard'", TextView.class);
    target.tvBackhint = finder.findRequiredViewAsType(source, R.id.tv_backhint, "field 'tvBackhint'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The layout id is rb_commit, but the target field is rbCommitverify; the description string
    // gives the field name, so an error message shows that name and not the id.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addStatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    // Declared as AlxUrlTextView, not TextView, so a view of any other class under this id fails
    // the type check.
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    // rbAffirm is bound without a click listener here; the activity sets its listener itself.
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    // rbLianxikefu is the last clickable view and the ninth listener; it is the only RoundButton
    // here besides round_auth that forwards its clicks.
    view = finder.findRequiredView(source, R.id.rb_lianxikefu, "field 'rbLianxikefu' and method 'onViewClicked'");
    target.rbLianxikefu = finder.castView(view, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    rbLianxikefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must run on the same instance the constructor filled. Afterwards the target's bound fields are
   * all null, so any later use of them by the activity would throw a NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second call fail loudly instead of dereferencing the already-nulled click
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared, so the activity no longer holds on to
    // views of a layout it no longer uses.
    target.content = null;
    target.ivHeadpho = null;
    target.tvChangeheadpho = null;
    target.ivVerifypho = null;
    target.iv_auth = null;
    target.iv_auth_play = null;
    target.round_auth = null;
    target.ivVerifyphowatermark = null;
    target.tvChangeverifypho = null;
    target.ivAddidentityfront = null;
    target.delidcardfont = null;
    target.tvChangefontdelidcard = null;
    target.tvFonthint = null;
    target.ivAddidentityback = null;
    target.delidcardback = null;
    target.tvChangebackdelidcard = null;
    target.tvBackhint = null;
    target.osvContent = null;
    target.llBottom = null;
    target.rbCommitverify = null;
    target.addStatuslayout = null;
    target.ivVerifystatus = null;
    target.ivAnchorwarnimg = null;
    target.tvVerifystatus = null;
    target.tvVerifystatushint = null;
    target.rbAffirm = null;
    target.rbLianxikefu = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable through the view.
    ivHeadphoView.setOnClickListener(null);
    ivHeadphoView = null;
    ivAuthView.setOnClickListener(null);
    ivAuthView = null;
    roundAuthView.setOnClickListener(null);
    roundAuthView = null;
    ivAddidentityfrontView.setOnClickListener(null);
    ivAddidentityfrontView = null;
    delidcardfontView.setOnClickListener(null);
    delidcardfontView = null;
    ivAddidentitybackView.setOnClickListener(null);
    ivAddidentitybackView = null;
    delidcardbackView.setOnClickListener(null);
    delidcardbackView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    rbLianxikefuView.setOnClickListener(null);
    rbLianxikefuView = null;

    // Cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
