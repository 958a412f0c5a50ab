/*
 * The constructor looks up the anchor settings screen's views by id, assigns 37 of them to
 * activity fields and attaches debouncing click listeners to five views: the audio and video price
 * rows, the title user-info row, the verify button and the reload button. All five listeners call
 * the activity's onViewClicked with the clicked view. rb_reloading is bound only for its click and
 * gets no activity field, so this object's viewRbReloading is the only reference to it. unbind()
 * clears the 37 fields, detaches the five listeners through the kept views and nulls target last,
 * so a second call throws.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;

/**
 * Fills the view fields of an AnchorSettingActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class AnchorSettingActivity_Unbinder<T extends AnchorSettingActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind(), which is how a repeated call is detected.
   */
  public T target;

  /**
   * Kept because unbind() nulls the activity's llAudiopricesetting before it removes listeners;
   * the four View fields below serve the same purpose for the other clickable views.
   */
  public View viewLlAudiopricesetting;

  public View viewLlVideopricesetting;

  public View viewLlTitleuserinfo;

  public View viewBtnVerify;

  public View viewRbReloading;

  /**
   * Each lookup is required and independent of the others; a missing id or a view of the wrong
   * class throws here, leaving earlier fields already assigned.
   */
  public AnchorSettingActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The cast requires the app's ObservableScrollView or a subclass at osv_content.
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.llVerify = finder.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    // Despite the ll prefix, this and the audio and video switch rows are cast as RelativeLayout;
    // the cast follows the class given, so the layout must match it.
    target.llCharswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_charswitchsetting, "field 'llCharswitchsetting'", RelativeLayout.class);
    target.llAudioswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_audioswitchsetting, "field 'llAudioswitchsetting'", RelativeLayout.class);
    // The price rows are clickable and cast as LinearLayout; their view is kept in this object for
    // unbind().
    view = finder.findRequiredView(source, R.id.ll_audiopricesetting, "field 'llAudiopricesetting' and method 'onViewClicked'");
    target.llAudiopricesetting = finder.castView(view, R.id.ll_audiopricesetting, "field 'llAudiopricesetting'", LinearLayout.class);
    viewLlAudiopricesetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVideoswitchsetting = finder.findRequiredViewAsType(source, R.id.ll_videoswitchsetting, "field 'llVideoswitchsetting'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", LinearLayout.class);
    viewLlVideopricesetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_titleuserinfo, "field 'llTitleuserinfo' and method 'onViewClicked'");
    target.llTitleuserinfo = finder.castView(view, R.id.ll_titleuserinfo, "field 'llTitleuserinfo'", LinearLayout.class);
    viewLlTitleuserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvVerify = finder.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvChartitle = finder.findRequiredViewAsType(source, R.id.tv_chartitle, "field 'tvChartitle'", TextView.class);
    // The three switches get no listener from this binding; only their references are stored.
    target.sbCharswitch = finder.findRequiredViewAsType(source, R.id.sb_charswitch, "field 'sbCharswitch'", SwitchButton.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.tvAudiotitle = finder.findRequiredViewAsType(source, R.id.tv_audiotitle, "field 'tvAudiotitle'", TextView.class);
    target.sbAudioswitch = finder.findRequiredViewAsType(source, R.id.sb_audioswitch, "field 'sbAudioswitch'", SwitchButton.class);
    target.audiohinttext = finder.findRequiredViewAsType(source, R.id.audiohinttext, "field 'audiohinttext'", TextView.class);
    target.btnAudioprice = finder.findRequiredViewAsType(source, R.id.btn_audioprice, "field 'btnAudioprice'", RoundButton.class);
    target.tvVideotitle = finder.findRequiredViewAsType(source, R.id.tv_videotitle, "field 'tvVideotitle'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.btnVideoprice = finder.findRequiredViewAsType(source, R.id.btn_videoprice, "field 'btnVideoprice'", RoundButton.class);
    target.sbVideoswitch = finder.findRequiredViewAsType(source, R.id.sb_videoswitch, "field 'sbVideoswitch'", SwitchButton.class);
    target.llCertified = finder.findRequiredViewAsType(source, R.id.ll_certified, "field 'llCertified'", LinearLayout.class);
    target.tvCertified = finder.findRequiredViewAsType(source, R.id.tv_certified, "field 'tvCertified'", TextView.class);
    target.ivCertified = finder.findRequiredViewAsType(source, R.id.iv_certified, "field 'ivCertified'", ImageView.class);
    // btn_verify is both stored and clickable, unlike btn_audioprice and btn_videoprice above,
    // which get no listener here.
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'", RoundButton.class);
    viewBtnVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // CardView and RecyclerView here are the support-library classes, so the layout must use those
    // for the casts to pass.
    target.cvAdbanner = finder.findRequiredViewAsType(source, R.id.cv_adbanner, "field 'cvAdbanner'", CardView.class);
    // The view at adbanner must be an MZBannerView or a subclass.
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.rlvMenulist = finder.findRequiredViewAsType(source, R.id.rlv_menulist, "field 'rlvMenulist'", RecyclerView.class);
    target.ivdividerVoice = finder.findRequiredViewAsType(source, R.id.ivdivider_voice, "field 'ivdividerVoice'", ImageView.class);
    target.ivdividerVideo = finder.findRequiredViewAsType(source, R.id.ivdivider_video, "field 'ivdividerVideo'", ImageView.class);
    target.ivVerify = finder.findRequiredViewAsType(source, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.llAnchorsetting = finder.findRequiredViewAsType(source, R.id.ll_anchorsetting, "field 'llAnchorsetting'", LinearLayout.class);
    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    // The dividers are plain Views, found without a cast and given no listener.
    target.dividerChar = finder.findRequiredView(source, R.id.divider_char, "field 'dividerChar'");
    target.dividerVoice = finder.findRequiredView(source, R.id.divider_voice, "field 'dividerVoice'");
    // Only the listener is bound for rb_reloading; no activity field receives it, so
    // viewRbReloading is the sole reference unbind() can use.
    view = finder.findRequiredView(source, R.id.rb_reloading, "method 'onViewClicked'");
    viewRbReloading = view;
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
    // Reached on a second unbind(), since the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all 37 fields drops the activity's references to the view tree.
    target.osvContent = null;
    target.llVerify = null;
    target.llCharswitchsetting = null;
    target.llAudioswitchsetting = null;
    target.llAudiopricesetting = null;
    target.llVideoswitchsetting = null;
    target.llVideopricesetting = null;
    target.llTitleuserinfo = null;
    target.tvNickname = null;
    target.tvVerify = null;
    target.tvChartitle = null;
    target.sbCharswitch = null;
    target.charhinttext = null;
    target.tvAudiotitle = null;
    target.sbAudioswitch = null;
    target.audiohinttext = null;
    target.btnAudioprice = null;
    target.tvVideotitle = null;
    target.videohinttext = null;
    target.btnVideoprice = null;
    target.sbVideoswitch = null;
    target.llCertified = null;
    target.tvCertified = null;
    target.ivCertified = null;
    target.btnVerify = null;
    target.tvTitle = null;
    target.cvAdbanner = null;
    target.adbanner = null;
    target.rlvMenulist = null;
    target.ivdividerVoice = null;
    target.ivdividerVideo = null;
    target.ivVerify = null;
    target.civUserhead = null;
    target.llAnchorsetting = null;
    target.rlErrorcontent = null;
    target.dividerChar = null;
    target.dividerVoice = null;

    // Removing listeners releases the anonymous listeners, each of which holds the activity as
    // target.
    viewLlAudiopricesetting.setOnClickListener(null);
    viewLlAudiopricesetting = null;
    viewLlVideopricesetting.setOnClickListener(null);
    viewLlVideopricesetting = null;
    viewLlTitleuserinfo.setOnClickListener(null);
    viewLlTitleuserinfo = null;
    viewBtnVerify.setOnClickListener(null);
    viewBtnVerify = null;
    // The reload view has no activity field, so this is the only place its listener is removed.
    viewRbReloading.setOnClickListener(null);
    viewRbReloading = null;

    // Last step; the guard at the top depends on it.
    this.target = null;
  }
}
