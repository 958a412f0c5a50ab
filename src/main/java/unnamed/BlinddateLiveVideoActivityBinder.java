/*
 * Fills the fields of a BlinddateLiveVideoActivity, covering its video root, tips, voice-memo,
 * beauty and start-button views, from a layout source. The constructor first assigns every field
 * through typed lookups. It then looks up thirteen views a second time by id and gives each one a
 * debouncing listener that forwards to target.onViewClicked. Each of those views is kept in one of
 * the numbered View fields. unbind() must follow a successful construction exactly once: it nulls
 * all field assignments and then detaches the thirteen listeners, so the layout stops holding the
 * activity.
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

import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.BlinddateLiveVideoActivity;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * Fills the view fields of a BlinddateLiveVideoActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class BlinddateLiveVideoActivityBinder<T extends BlinddateLiveVideoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). A null value marks the bindings as cleared, and
   * a later unbind() throws.
   */
  public T target;

  /**
   * Each numbered View field keeps the view given a click listener in the constructor, so unbind()
   * can detach that listener without going through target fields that it has already nulled.
   */
  public View view2131299682;

  public View view2131296493;

  public View view2131296928;

  public View view2131296993;

  public View view2131297561;

  public View view2131297578;

  public View view2131296976;

  public View view2131297673;

  public View view2131297117;

  public View view2131296973;

  public View view2131297016;

  public View view2131296932;

  public View view2131296941;

  /**
   * A missing id or a view of the wrong class throws during construction. Fields and listeners
   * assigned before that point stay on the activity, because no binder is returned to undo them.
   */
  public BlinddateLiveVideoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // All typed field lookups run before any listener is attached. A missing view among them
    // therefore fails before the target gets any click handling.
    target.avRootView = finder.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    target.viewForClick = finder.findRequiredViewAsType(source, R.id.viewforclick, "field 'viewForClick'", ImageView.class);
    target.layoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", RelativeLayout.class);
    target.txtTips = finder.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.txtTips1 = finder.findRequiredViewAsType(source, R.id.txt_tips1, "field 'txtTips1'", TextView.class);
    target.mybeautyview = finder.findRequiredViewAsType(source, R.id.mybeautyview, "field 'mybeautyview'", MyBeautyControlView.class);
    target.rlVideochatprepare = finder.findRequiredViewAsType(source, R.id.rl_videochatprepare, "field 'rlVideochatprepare'", RelativeLayout.class);
    target.layoutLine3 = finder.findRequiredViewAsType(source, R.id.layout_line3, "field 'layoutLine3'", LinearLayout.class);
    target.txtPrice = finder.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    // layoutVoiceMemo and layoutSubTips are only assigned here. Unlike the no-memo and yes-memo
    // layouts, they get no listener further down, so taps on them do not reach onViewClicked
    // through this binder.
    target.layoutNoVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_no_voice_memo, "field 'layoutNoVoiceMemo'", RelativeLayout.class);
    target.layoutYesVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_yes_voice_memo, "field 'layoutYesVoiceMemo'", RelativeLayout.class);
    target.layoutVoiceMemo = finder.findRequiredViewAsType(source, R.id.layout_voice_memo, "field 'layoutVoiceMemo'", RelativeLayout.class);
    target.layoutSubTips = finder.findRequiredViewAsType(source, R.id.layout_sub_tips, "field 'layoutSubTips'", LinearLayout.class);
    target.imgModifyVoiceMemo = finder.findRequiredViewAsType(source, R.id.img_modify_voice_memo, "field 'imgModifyVoiceMemo'", ImageView.class);
    target.layoutPlay = finder.findRequiredViewAsType(source, R.id.layout_play, "field 'layoutPlay'", RelativeLayout.class);
    target.imgPlayVoiceMemo = finder.findRequiredViewAsType(source, R.id.img_play_voice_memo, "field 'imgPlayVoiceMemo'", ImageView.class);
    target.txtVoiceMomoDuration = finder.findRequiredViewAsType(source, R.id.txt_voice_momo_duration, "field 'txtVoiceMomoDuration'", TextView.class);
    target.imgBeatiful = finder.findRequiredViewAsType(source, R.id.img_beatiful, "field 'imgBeatiful'", ImageView.class);
    target.btnStart = finder.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", RoundButton.class);
    target.imgLiveTips = finder.findRequiredViewAsType(source, R.id.img_live_tips, "field 'imgLiveTips'", ImageView.class);
    target.layoutStart = finder.findRequiredViewAsType(source, R.id.layout_start, "field 'layoutStart'", LinearLayout.class);
    target.llInvideochating = finder.findRequiredViewAsType(source, R.id.ll_invideochating, "field 'llInvideochating'", LinearLayout.class);
    target.ivClosevidechat = finder.findRequiredViewAsType(source, R.id.iv_closevidechat, "field 'ivClosevidechat'", ImageView.class);
    target.imgSwitchCamera = finder.findRequiredViewAsType(source, R.id.img_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    target.imgFullGuide = finder.findRequiredViewAsType(source, R.id.img_full_guide, "field 'imgFullGuide'", ImageView.class);
    target.imgAddVoiceMemo = finder.findRequiredViewAsType(source, R.id.img_add_voice_memo, "field 'imgAddVoiceMemo'", ImageView.class);
    target.txtStartTips = finder.findRequiredViewAsType(source, R.id.txt_start_tips, "field 'txtStartTips'", TextView.class);
    // This view is looked up again by id rather than reusing target.viewForClick. The description
    // only names the method, because the field was already filled above.
    view = finder.findRequiredView(source, R.id.viewforclick, "method 'onViewClicked'");
    view2131299682 = view;
    // The listener captures the final target. onViewClicked receives the tapped view, so the
    // activity must tell the thirteen sources apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start button is bound both as target.btnStart, a RoundButton, and here as a plain View
    // for its listener.
    view = finder.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add, play and modify voice-memo images, plus the two memo layouts below, all send their
    // taps to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.img_add_voice_memo, "method 'onViewClicked'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_play_voice_memo, "method 'onViewClicked'");
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_no_voice_memo, "method 'onViewClicked'");
    view2131297561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_play, "method 'onViewClicked'");
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_modify_voice_memo, "method 'onViewClicked'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_yes_voice_memo, "method 'onViewClicked'");
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close image of the running chat gets a listener here, but its parent ll_invideochating
    // was only assigned as a field.
    view = finder.findRequiredView(source, R.id.iv_closevidechat, "method 'onViewClicked'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_live_tips, "method 'onViewClicked'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_switch_camera, "method 'onViewClicked'");
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The beauty image and the camera switch above are bound the same way, with a debounced tap
    // going to onViewClicked.
    view = finder.findRequiredView(source, R.id.img_beatiful, "method 'onViewClicked'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The full-guide image is the last of the thirteen listeners. Its view goes into
    // view2131296941, the last field that unbind() releases.
    view = finder.findRequiredView(source, R.id.img_full_guide, "method 'onViewClicked'");
    view2131296941 = view;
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
    // A second call throws here, before touching the numbered View fields, which are already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-seven field assignments from the constructor are undone, in the same order, so
    // the activity no longer references the layout's views.
    target.avRootView = null;
    target.viewForClick = null;
    target.layoutTips = null;
    target.txtTips = null;
    target.txtTips1 = null;
    target.mybeautyview = null;
    target.rlVideochatprepare = null;
    target.layoutLine3 = null;
    target.txtPrice = null;
    target.layoutNoVoiceMemo = null;
    target.layoutYesVoiceMemo = null;
    target.layoutVoiceMemo = null;
    target.layoutSubTips = null;
    target.imgModifyVoiceMemo = null;
    target.layoutPlay = null;
    target.imgPlayVoiceMemo = null;
    target.txtVoiceMomoDuration = null;
    target.imgBeatiful = null;
    target.btnStart = null;
    target.imgLiveTips = null;
    target.layoutStart = null;
    target.llInvideochating = null;
    target.ivClosevidechat = null;
    target.imgSwitchCamera = null;
    target.imgFullGuide = null;
    target.imgAddVoiceMemo = null;
    target.txtStartTips = null;

    // Each listener is detached before its holding field is nulled. The detach is needed because
    // the listener still references the activity through the captured target.
    view2131299682.setOnClickListener(null);
    view2131299682 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;

    // Nulling the target last keeps the guard above meaningful for any later unbind() call.
    this.target = null;
  }
}
