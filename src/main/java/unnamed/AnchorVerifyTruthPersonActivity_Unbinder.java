/*
 * Fills the view fields of the activity from the layout source and gives five views debounced
 * click listeners that all forward to the activity's onViewClicked. The constructor runs once per
 * binding. It stores the target and the five clicked views so that unbind() can later null every
 * bound field, detach each listener and drop its own references. unbind() works only once: a
 * second call finds target null and throws IllegalStateException.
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
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.personal.ui.activity.AnchorVerifyTruthPersonActivity;

/**
 * Fills the view fields of an AnchorVerifyTruthPersonActivity from the layout and clears them again
 * in unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class AnchorVerifyTruthPersonActivity_Unbinder<T extends AnchorVerifyTruthPersonActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind(); null means the bindings are
   * already cleared.
   */
  public T target;

  /**
   * Like the other view fields of this class, this is kept only so unbind() can remove the click
   * listener from the same view.
   */
  public View viewIvHeadpho;

  public View viewRbCommit;

  public View viewRbLianxikefu;

  public View viewIvAuth;

  public View viewRoundAuth;

  /**
   * Each findRequired call throws if the id is not found in source, so a layout missing any of
   * these ids fails here, and the description string names the field or method in that error.
   */
  public AnchorVerifyTruthPersonActivity_Unbinder(final T target, Finder finder, Object source) {
    // The parameter is final because the anonymous listeners below capture it.
    this.target = target;

    View view;
    target.tvVerifystatus = finder.findRequiredViewAsType(source, R.id.tv_verifystatus, "field 'tvVerifystatus'", TextView.class);
    target.ivVerifystatus = finder.findRequiredViewAsType(source, R.id.iv_verifystatus, "field 'ivVerifystatus'", ImageView.class);
    // The untyped view is kept in a local so the same reference can be cast into the field, saved
    // for unbind() and given the listener.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", C2RoundAngleImageView.class);
    viewIvHeadpho = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one is
    // reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which must tell the views apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.ivVerifypho = finder.findRequiredViewAsType(source, R.id.iv_verifypho, "field 'ivVerifypho'", ImageView.class);
    target.ivVerifyphowatermark = finder.findRequiredViewAsType(source, R.id.iv_verifyphowatermark, "field 'ivVerifyphowatermark'", ImageView.class);
    target.ivAnchorwarnimg = finder.findRequiredViewAsType(source, R.id.iv_anchorwarnimg, "field 'ivAnchorwarnimg'", ImageView.class);
    target.tvChangeverifypho = finder.findRequiredViewAsType(source, R.id.tv_changeverifypho, "field 'tvChangeverifypho'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommitverify' and method 'onViewClicked'");
    target.rbCommitverify = finder.castView(view, R.id.rb_commit, "field 'rbCommitverify'", TextView.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerifystatushint = finder.findRequiredViewAsType(source, R.id.tv_verifystatushint, "field 'tvVerifystatushint'", AlxUrlTextView.class);
    target.tvChangeheadpho = finder.findRequiredViewAsType(source, R.id.tv_changeheadpho, "field 'tvChangeheadpho'", TextView.class);
    target.addStatuslayout = finder.findRequiredViewAsType(source, R.id.addstatuslayout, "field 'addStatuslayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_lianxikefu, "field 'rbLianxikefu' and method 'onViewClicked'");
    target.rbLianxikefu = finder.castView(view, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    viewRbLianxikefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbAffirm = finder.findRequiredViewAsType(source, R.id.rb_affirm, "field 'rbAffirm'", RoundButton.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth' and method 'onViewClicked'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'", C2RoundAngleImageView.class);
    viewIvAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_auth_play = finder.findRequiredViewAsType(source, R.id.iv_auth_play, "field 'iv_auth_play'", ImageView.class);
    // round_auth is looked up only for its click and has no field on the target, so viewRoundAuth
    // is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.round_auth, "method 'onViewClicked'");
    viewRoundAuth = view;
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
    // Guards against a second unbind(), which would otherwise fail on the view fields nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVerifystatus = null;
    target.ivVerifystatus = null;
    target.ivHeadpho = null;
    target.ivVerifypho = null;
    target.ivVerifyphowatermark = null;
    target.ivAnchorwarnimg = null;
    target.tvChangeverifypho = null;
    target.rbCommitverify = null;
    target.tvVerifystatushint = null;
    target.tvChangeheadpho = null;
    target.addStatuslayout = null;
    target.rbLianxikefu = null;
    target.rbAffirm = null;
    target.content = null;
    target.llBottom = null;
    target.iv_auth = null;
    target.iv_auth_play = null;

    // Listeners are removed through the saved views, not the target fields, because those fields
    // were just nulled and round_auth never had one.
    viewIvHeadpho.setOnClickListener(null);
    viewIvHeadpho = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;
    viewRbLianxikefu.setOnClickListener(null);
    viewRbLianxikefu = null;
    viewIvAuth.setOnClickListener(null);
    viewIvAuth = null;
    viewRoundAuth.setOnClickListener(null);
    viewRoundAuth = null;

    // Cleared last, so a later call stops at the guard above.
    this.target = null;
  }
}
