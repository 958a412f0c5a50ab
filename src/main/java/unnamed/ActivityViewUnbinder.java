/*
 * Binds a LadyMatchCallVideoConfigActivity. The constructor looks up each required view from
 * source through the Finder and stores it in the activity's field. For five of them it also
 * installs a debounced listener that passes the tapped view to onViewClicked. Those five views are
 * kept in this object so that unbind() can detach their listeners after nulling the activity's
 * fields. unbind() then clears target, and a second call throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.LadyMatchCallVideoConfigActivity;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * Fills the view fields of a LadyMatchCallVideoConfigActivity from the layout and clears them again
 * in unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ActivityViewUnbinder<T extends LadyMatchCallVideoConfigActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings were already
   * cleared.
   */
  public T target;

  /**
   * There is one field per view that got a listener in the constructor, each needed only to undo
   * that listener.
   */
  public View viewIvTopback;

  public View viewIvToprules;

  public View viewInvitecalluser;

  public View viewLlAddinviteview;

  public View viewIvPlayinvitecallvideo;

  public ActivityViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredViewAsType throw with its description text, so construction
    // stops at the first absent view.
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // findRequiredView followed by castView is used where the untyped view is also needed. The
    // untyped view goes into viewIvTopback and gets the listener, while the field gets the
    // AppCompatImageView cast.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", AppCompatImageView.class);
    viewIvTopback = view;
    // All five listeners forward to the same onViewClicked(View), so the activity tells them apart
    // by the view it receives. The debouncing base class ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBenefitsinstructions = finder.findRequiredViewAsType(source, R.id.tv_benefitsinstructions, "field 'tvBenefitsinstructions'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.iv_toprules, "field 'ivToprules' and method 'onViewClicked'");
    target.ivToprules = finder.castView(view, R.id.iv_toprules, "field 'ivToprules'", AppCompatImageView.class);
    viewIvToprules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invitecalluser, "field 'inviteCallUser' and method 'onViewClicked'");
    target.inviteCallUser = finder.castView(view, R.id.invitecalluser, "field 'inviteCallUser'", CardView.class);
    viewInvitecalluser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get no listener and are cleared in unbind() like the rest.
    target.tvSwitchinvite = finder.findRequiredViewAsType(source, R.id.tv_switchinvite, "field 'tvSwitchinvite'", TextView.class);
    target.imgInvitecallcover = finder.findRequiredViewAsType(source, R.id.img_invitecallcover, "field 'imgInvitecallcover'", ImageView.class);
    target.rbCallvideostatus = finder.findRequiredViewAsType(source, R.id.rb_callvideostatus, "field 'rbCallvideostatus'", RoundButton.class);
    target.rbCallvideo = finder.findRequiredViewAsType(source, R.id.rb_callvideo, "field 'rbCallvideo'", RoundButton.class);
    target.tvPlayinstructions = finder.findRequiredViewAsType(source, R.id.tv_playinstructions, "field 'tvPlayinstructions'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.ll_addinviteview, "field 'llAddinviteview' and method 'onViewClicked'");
    target.llAddinviteview = finder.castView(view, R.id.ll_addinviteview, "field 'llAddinviteview'", RelativeLayout.class);
    viewLlAddinviteview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo' and method 'onViewClicked'");
    target.ivPlayinvitecallvideo = finder.castView(view, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo'", ImageView.class);
    viewIvPlayinvitecallvideo = view;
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
    // Enforces one unbind per instance: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields set by the constructor are nulled, whether clickable or not.
    target.tvCentertitle = null;
    target.ivStatusbg = null;
    target.ivTopback = null;
    target.tvBenefitsinstructions = null;
    target.ivToprules = null;
    target.inviteCallUser = null;
    target.tvSwitchinvite = null;
    target.imgInvitecallcover = null;
    target.rbCallvideostatus = null;
    target.rbCallvideo = null;
    target.tvPlayinstructions = null;
    target.llAddinviteview = null;
    target.ivPlayinvitecallvideo = null;

    // Listeners come off through the views saved here, because the activity fields were just
    // nulled. Otherwise the views would keep listeners that hold the activity.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewIvToprules.setOnClickListener(null);
    viewIvToprules = null;
    viewInvitecalluser.setOnClickListener(null);
    viewInvitecalluser = null;
    viewLlAddinviteview.setOnClickListener(null);
    viewLlAddinviteview = null;
    viewIvPlayinvitecallvideo.setOnClickListener(null);
    viewIvPlayinvitecallvideo = null;

    this.target = null;
  }
}
