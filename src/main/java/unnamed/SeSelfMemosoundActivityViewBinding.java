/*
 * Binds fifteen views of a SeSelfMemosoundActivity onto its fields and sends clicks on four of
 * them (rbReloading, imgStartPlay, imgPausePlay, imgResetRecord) to the activity's onViewClicked.
 * For each of those four, the constructor finds a plain View, casts it into the activity field,
 * keeps the View in a field of this binding and sets a debouncing click listener. The other views
 * are found and cast in one call. unbind() nulls the activity's fields, removes the four listeners
 * through the kept views and drops the target last, so it can run only once.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SeSelfMemosoundActivity;

/**
 * Fills the view fields of a SeSelfMemosoundActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SeSelfMemosoundActivityViewBinding<T extends SeSelfMemosoundActivity> implements Unbinder {
  public T target;

  /**
   * These are kept apart from the activity's fields so unbind() can still reach the four clickable
   * views after those fields are nulled.
   */
  public View viewRbReloading;

  public View viewImgStartPlay;

  public View viewImgPausePlay;

  public View viewImgResetRecord;

  /**
   * target is final so the anonymous listeners can capture it. They keep calling the activity
   * after this.target is cleared, until unbind() removes them.
   */
  public SeSelfMemosoundActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is found as a plain View first so one reference serves the cast field, the kept
    // field and the listener. The description names both the field and the method for the Finder's
    // error message.
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    viewRbReloading = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a main-thread
    // message re-enables them, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method and pass it the clicked view.
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are found and cast in a single call.
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", TextView.class);
    target.imgStartRecord = finder.findRequiredViewAsType(source, R.id.img_start_record, "field 'imgStartRecord'", ImageView.class);
    target.layoutStartRecord = finder.findRequiredViewAsType(source, R.id.layout_start_record, "field 'layoutStartRecord'", FrameLayout.class);
    target.imgVoiceSmallbj = finder.findRequiredViewAsType(source, R.id.img_voice_small_bj, "field 'imgVoiceSmallbj'", ImageView.class);
    target.imgVoiceBigbj = finder.findRequiredViewAsType(source, R.id.img_voice_big_bj, "field 'imgVoiceBigbj'", ImageView.class);
    target.recordStatus = finder.findRequiredViewAsType(source, R.id.record_status, "field 'recordStatus'", TextView.class);
    target.layoutRecord = finder.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.img_start_play, "field 'imgStartPlay' and method 'onViewClicked'");
    target.imgStartPlay = finder.castView(view, R.id.img_start_play, "field 'imgStartPlay'", ImageView.class);
    viewImgStartPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pause_play, "field 'imgPausePlay' and method 'onViewClicked'");
    target.imgPausePlay = finder.castView(view, R.id.img_pause_play, "field 'imgPausePlay'", ImageView.class);
    viewImgPausePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStartAndPause = finder.findRequiredViewAsType(source, R.id.layout_startandpause, "field 'layoutStartAndPause'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.img_reset_record, "field 'imgResetRecord' and method 'onViewClicked'");
    target.imgResetRecord = finder.castView(view, R.id.img_reset_record, "field 'imgResetRecord'", ImageView.class);
    viewImgResetRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoicetime = finder.findRequiredViewAsType(source, R.id.tv_voicetime, "field 'tvVoicetime'", TextView.class);
    target.llmemosoundcontent = finder.findRequiredViewAsType(source, R.id.ll_memosoundcontent, "field 'llmemosoundcontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbReloading = null;
    target.viewError = null;
    target.tvCoverrequire = null;
    target.imgStartRecord = null;
    target.layoutStartRecord = null;
    target.imgVoiceSmallbj = null;
    target.imgVoiceBigbj = null;
    target.recordStatus = null;
    target.layoutRecord = null;
    target.imgStartPlay = null;
    target.imgPausePlay = null;
    target.layoutStartAndPause = null;
    target.imgResetRecord = null;
    target.tvVoicetime = null;
    target.llmemosoundcontent = null;

    // Removing the listeners stops the views from holding the captured activity through them; the
    // kept references are then cleared as well.
    viewRbReloading.setOnClickListener(null);
    viewRbReloading = null;
    viewImgStartPlay.setOnClickListener(null);
    viewImgStartPlay = null;
    viewImgPausePlay.setOnClickListener(null);
    viewImgPausePlay = null;
    viewImgResetRecord.setOnClickListener(null);
    viewImgResetRecord = null;

    // Done last so that a repeat unbind() stops at the null check and does not call
    // setOnClickListener on a kept view that is already null.
    this.target = null;
  }
}
