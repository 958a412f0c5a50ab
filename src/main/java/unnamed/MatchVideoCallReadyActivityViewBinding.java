/*
 * Binds 48 views of MatchVideoCallReadyActivity from source and wires ten of them to the
 * activity's onViewClicked. The constructor assigns fields in listing order; for a clickable view
 * it finds the view once, casts it into the activity field, keeps the raw View in a matching
 * viewXxx field and attaches a debouncing listener that forwards the clicked view. unbind() first
 * nulls all 48 activity fields, then detaches the ten listeners through the kept views, then drops
 * the activity. Call unbind() once, after the constructor has returned.
 */
package unnamed;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;
import com.mm.michat.call.ui.widget.RadarScanView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.widget.tagcloudlib.view.TagCloudView;

/**
 * Fills the view fields of a MatchVideoCallReadyActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class MatchVideoCallReadyActivityViewBinding<T extends MatchVideoCallReadyActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind(); null means this binder has been unbound.
   */
  public T target;

  /**
   * Holds the same view as target.ivTopback so unbind() can detach its listener after the activity
   * fields are already null.
   */
  public View viewIvTopback;

  /**
   * Like viewIvTopback, this field and the eight after it are each assigned by the constructor and
   * read once in unbind().
   */
  public View viewIvToprules;

  public View viewTvBegin;

  public View viewTvCancel;

  public View viewTvAcceptbatingcall;

  public View viewTvCancelbatingcall;

  public View viewIvMatchmusic;

  public View viewIvClosematch;

  public View viewTvMatchfinishretry;

  public View viewLlMatchfinishfollow;

  /**
   * target is final because the anonymous listeners capture it; they call the activity directly,
   * not through this.target, so clicks still reach it until unbind() removes the listeners.
   */
  public MatchVideoCallReadyActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text names both the field and onViewClicked, so a missing-view error reports what
    // needed the view; findRequiredView throws when the id is absent.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    // castView checks the found view against AppCompatImageView and throws on a mismatch, before
    // any listener is attached.
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", AppCompatImageView.class);
    viewIvTopback = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable step posted by an earlier one, and that flag is shared by every such listener, so
    // fast taps on two of these buttons give a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked has to tell the ten clickable views apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no kept View.
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.iv_toprules, "field 'ivToprules' and method 'onViewClicked'");
    target.ivToprules = finder.castView(view, R.id.iv_toprules, "field 'ivToprules'", AppCompatImageView.class);
    viewIvToprules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.smvPrompt = finder.findRequiredViewAsType(source, R.id.smv_prompt, "field 'smvPrompt'", SimpleMarqueeView.class);
    target.laoutPrompt = finder.findRequiredViewAsType(source, R.id.laout_prompt, "field 'laoutPrompt'", RelativeLayout.class);
    target.ivHead1 = finder.findRequiredViewAsType(source, R.id.iv_head1, "field 'ivHead1'", CircleImageView.class);
    target.layoutHead1 = finder.findRequiredViewAsType(source, R.id.layout_head1, "field 'layoutHead1'", RelativeLayout.class);
    target.ivHead2 = finder.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", CircleImageView.class);
    target.layoutHead2 = finder.findRequiredViewAsType(source, R.id.layout_head2, "field 'layoutHead2'", RelativeLayout.class);
    target.ivHead3 = finder.findRequiredViewAsType(source, R.id.iv_head3, "field 'ivHead3'", CircleImageView.class);
    target.layoutHead3 = finder.findRequiredViewAsType(source, R.id.layout_head3, "field 'layoutHead3'", RelativeLayout.class);
    target.radarscanview = finder.findRequiredViewAsType(source, R.id.radarscanview, "field 'radarscanview'", RadarScanView.class);
    // tv_begin and tv_cancel follow the same find, cast, keep and listen pattern; both route to
    // the one onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onViewClicked'");
    target.tvBegin = finder.castView(view, R.id.tv_begin, "field 'tvBegin'", AppCompatTextView.class);
    viewTvBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBeginandcancel = finder.findRequiredViewAsType(source, R.id.layout_beginandcancel, "field 'layoutBeginandcancel'", LinearLayout.class);
    // A lookup that throws here leaves the earlier fields and listeners in place, and no binder is
    // returned, so no unbind() can clear them.
    view = finder.findRequiredView(source, R.id.tv_acceptbatingcall, "field 'tvAcceptbatingcall' and method 'onViewClicked'");
    target.tvAcceptbatingcall = finder.castView(view, R.id.tv_acceptbatingcall, "field 'tvAcceptbatingcall'", AppCompatTextView.class);
    viewTvAcceptbatingcall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each listener is a separate anonymous instance, but all of them share Butter Knife's single
    // debounce flag.
    view = finder.findRequiredView(source, R.id.tv_cancelbatingcall, "field 'tvCancelbatingcall' and method 'onViewClicked'");
    target.tvCancelbatingcall = finder.castView(view, R.id.tv_cancelbatingcall, "field 'tvCancelbatingcall'", AppCompatTextView.class);
    viewTvCancelbatingcall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBatingcall = finder.findRequiredViewAsType(source, R.id.layout_batingcall, "field 'layoutBatingcall'", LinearLayout.class);
    target.layoutButtoncontrol = finder.findRequiredViewAsType(source, R.id.layout_buttoncontrol, "field 'layoutButtoncontrol'", RelativeLayout.class);
    // The activity field must be declared with a type compatible with ConstraintLayout, or the
    // cast check inside this lookup throws.
    target.layoutSpeeddating = finder.findRequiredViewAsType(source, R.id.layout_speeddating, "field 'layoutSpeeddating'", ConstraintLayout.class);
    target.layoutDatingsuccess = finder.findRequiredViewAsType(source, R.id.layout_datingsuccess, "field 'layoutDatingsuccess'", LinearLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", AppCompatImageView.class);
    target.ivStatusbg2 = finder.findRequiredViewAsType(source, R.id.iv_statusbg2, "field 'ivStatusbg2'", AppCompatImageView.class);
    // The field name mSoulplanetsview differs from the id soulplanetsview; the quoted text uses
    // the field name.
    target.mSoulplanetsview = finder.findRequiredViewAsType(source, R.id.soulplanetsview, "field 'mSoulplanetsview'", TagCloudView.class);
    view = finder.findRequiredView(source, R.id.iv_matchmusic, "field 'ivMatchmusic' and method 'onViewClicked'");
    target.ivMatchmusic = finder.castView(view, R.id.iv_matchmusic, "field 'ivMatchmusic'", ImageView.class);
    viewIvMatchmusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // civMatchfinishhead and the three text views after it get no listeners; of the views around
    // them, iv_closematch does.
    target.civMatchfinishhead = finder.findRequiredViewAsType(source, R.id.civ_matchfinishhead, "field 'civMatchfinishhead'", CircleImageView.class);
    target.tvMatchfinishnickname = finder.findRequiredViewAsType(source, R.id.tv_matchfinishnickname, "field 'tvMatchfinishnickname'", AppCompatTextView.class);
    target.tvMatchfinishtimestr = finder.findRequiredViewAsType(source, R.id.tv_matchfinishtimestr, "field 'tvMatchfinishtimestr'", AppCompatTextView.class);
    target.tvMatchfinishtime = finder.findRequiredViewAsType(source, R.id.tv_matchfinishtime, "field 'tvMatchfinishtime'", AppCompatTextView.class);
    // Same pattern as iv_topback: after a successful cast the kept View and the activity field
    // refer to the same object.
    view = finder.findRequiredView(source, R.id.iv_closematch, "field 'ivClosematch' and method 'onViewClicked'");
    target.ivClosematch = finder.castView(view, R.id.iv_closematch, "field 'ivClosematch'", AppCompatImageView.class);
    viewIvClosematch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBgcallfinish = finder.findRequiredViewAsType(source, R.id.layout_bgcallfinish, "field 'layoutBgcallfinish'", ConstraintLayout.class);
    target.layoutBgradar = finder.findRequiredViewAsType(source, R.id.layout_bgradar, "field 'layoutBgradar'", ConstraintLayout.class);
    // tv_earningshintbottom is bound as a SimpleMarqueeView, not a text view, despite its prefix;
    // the layout must declare that class or a subclass.
    target.tvEarningshintbottom = finder.findRequiredViewAsType(source, R.id.tv_earningshintbottom, "field 'tvEarningshintbottom'", SimpleMarqueeView.class);
    target.ivHeadimage = finder.findRequiredViewAsType(source, R.id.iv_headimage, "field 'ivHeadimage'", CircleImageView.class);
    target.ivLadyhint = finder.findRequiredViewAsType(source, R.id.iv_ladyhint, "field 'ivLadyhint'", AppCompatImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    // The cast succeeds only if the layout's view is an AlxUrlTextView or a subclass of it.
    target.tvEarningshinttop = finder.findRequiredViewAsType(source, R.id.tv_earningshinttop, "field 'tvEarningshinttop'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.tv_matchfinishretry, "field 'tvMatchfinishretry' and method 'onViewClicked'");
    target.tvMatchfinishretry = finder.castView(view, R.id.tv_matchfinishretry, "field 'tvMatchfinishretry'", AppCompatTextView.class);
    viewTvMatchfinishretry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is ivGuideHint while the id is iv_guidehint; Butter Knife matches by id, so the
    // case difference does not matter.
    target.ivGuideHint = finder.findRequiredViewAsType(source, R.id.iv_guidehint, "field 'ivGuideHint'", ImageView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", AppCompatTextView.class);
    target.centeroppositehead = finder.findRequiredViewAsType(source, R.id.centeroppositehead, "field 'centeroppositehead'", CircleImageView.class);
    target.centerselfhead = finder.findRequiredViewAsType(source, R.id.centerselfhead, "field 'centerselfhead'", CircleImageView.class);
    target.ivMatchsuccesslove = finder.findRequiredViewAsType(source, R.id.iv_matchsuccesslove, "field 'ivMatchsuccesslove'", AppCompatImageView.class);
    target.ivMatchsuccesstitle = finder.findRequiredViewAsType(source, R.id.iv_matchsuccesstitle, "field 'ivMatchsuccesstitle'", AppCompatImageView.class);
    target.tvSelfnickname = finder.findRequiredViewAsType(source, R.id.tv_selfnickname, "field 'tvSelfnickname'", AppCompatTextView.class);
    target.tvOppositenickname = finder.findRequiredViewAsType(source, R.id.tv_oppositenickname, "field 'tvOppositenickname'", AppCompatTextView.class);
    // ll_matchfinishfollow is a LinearLayout; any View can take the listener, so a click anywhere
    // on that layout reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_matchfinishfollow, "field 'llMatchfinishfollow' and method 'onViewClicked'");
    target.llMatchfinishfollow = finder.castView(view, R.id.ll_matchfinishfollow, "field 'llMatchfinishfollow'", LinearLayout.class);
    viewLlMatchfinishfollow = view;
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
    // A repeat unbind() throws here, before any field or listener is touched, because target is
    // nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first; the ten clickable views stay reachable through the kept
    // viewXxx fields for the step below.
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.ivToprules = null;
    target.rlTitlebar = null;
    target.smvPrompt = null;
    target.laoutPrompt = null;
    target.ivHead1 = null;
    target.layoutHead1 = null;
    target.ivHead2 = null;
    target.layoutHead2 = null;
    target.ivHead3 = null;
    target.layoutHead3 = null;
    target.radarscanview = null;
    target.tvBegin = null;
    target.tvCancel = null;
    target.layoutBeginandcancel = null;
    target.tvAcceptbatingcall = null;
    target.tvCancelbatingcall = null;
    target.layoutBatingcall = null;
    target.layoutButtoncontrol = null;
    target.layoutSpeeddating = null;
    target.layoutDatingsuccess = null;
    target.ivStatusbg = null;
    target.ivStatusbg2 = null;
    target.mSoulplanetsview = null;
    target.ivMatchmusic = null;
    target.civMatchfinishhead = null;
    target.tvMatchfinishnickname = null;
    target.tvMatchfinishtimestr = null;
    target.tvMatchfinishtime = null;
    target.ivClosematch = null;
    target.layoutBgcallfinish = null;
    target.layoutBgradar = null;
    target.tvEarningshintbottom = null;
    target.ivHeadimage = null;
    target.ivLadyhint = null;
    target.tvNickname = null;
    target.tvEarningshinttop = null;
    target.tvMatchfinishretry = null;
    target.ivGuideHint = null;
    target.tvMemotext = null;
    target.centeroppositehead = null;
    target.centerselfhead = null;
    target.ivMatchsuccesslove = null;
    target.ivMatchsuccesstitle = null;
    target.tvSelfnickname = null;
    target.tvOppositenickname = null;
    target.llMatchfinishfollow = null;

    // Removing the listener drops the view's link to the activity held by the anonymous listener's
    // captured target; nulling the field alone would not.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewIvToprules.setOnClickListener(null);
    viewIvToprules = null;
    viewTvBegin.setOnClickListener(null);
    viewTvBegin = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAcceptbatingcall.setOnClickListener(null);
    viewTvAcceptbatingcall = null;
    viewTvCancelbatingcall.setOnClickListener(null);
    viewTvCancelbatingcall = null;
    viewIvMatchmusic.setOnClickListener(null);
    viewIvMatchmusic = null;
    viewIvClosematch.setOnClickListener(null);
    viewIvClosematch = null;
    viewTvMatchfinishretry.setOnClickListener(null);
    viewTvMatchfinishretry = null;
    // llMatchfinishfollow is the last of the ten; any listener added in the constructor needs its
    // own pair of lines here.
    viewLlMatchfinishfollow.setOnClickListener(null);
    viewLlMatchfinishfollow = null;

    // Nulled last so that the guard above trips on any later unbind().
    this.target = null;
  }
}
