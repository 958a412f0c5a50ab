/*
 * Binds ten views of the playback screen into the activity's fields, plus one debounced click
 * handler on the gift image that calls onViewClicked(). The constructor fills the fields through
 * the Finder and throws if an id is missing or belongs to a view of another type. unbind() nulls
 * the fields, detaches the handler and may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Fills the view fields of a LivePlaybackActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class LivePlaybackViewBinding<T extends LivePlaybackActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind(); the guard in unbind() relies on this to
   * detect a second call.
   */
  public T target;

  public View viewImgLiveGift;

  public LivePlaybackViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStartPreview = finder.findRequiredViewAsType(source, R.id.record_preview, "field 'mStartPreview'", ImageView.class);
    target.ibTopback = finder.findRequiredViewAsType(source, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    target.ibTopmore = finder.findRequiredViewAsType(source, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    target.img_live_share = finder.findRequiredViewAsType(source, R.id.img_live_share, "field 'img_live_share'", ImageView.class);
    target.mImageViewBg = finder.findRequiredViewAsType(source, R.id.cover, "field 'mImageViewBg'", ImageView.class);
    // Fetched as a plain View so the same reference can fill the field through castView and also
    // carry the listener; the description names both uses in the error raised for a missing id.
    view = finder.findRequiredView(source, R.id.img_live_gift, "field 'imgLiveGift' and method 'onViewClicked'");
    target.imgLiveGift = finder.castView(view, R.id.img_live_gift, "field 'imgLiveGift'", ImageView.class);
    viewImgLiveGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so the activity cannot tell clicks apart here; only the gift image is
        // wired to this call.
        target.onViewClicked();
      }
    });
    target.mProgressTime = finder.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", TextView.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mTXCloudVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.rlPlayRoot = finder.findRequiredViewAsType(source, R.id.rl_play_root, "field 'rlPlayRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartPreview = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.img_live_share = null;
    target.mImageViewBg = null;
    target.imgLiveGift = null;
    target.mProgressTime = null;
    target.mSeekBar = null;
    target.mTXCloudVideoView = null;
    target.rlPlayRoot = null;

    // The handler captured the activity, so it is removed before the kept view reference is
    // dropped.
    viewImgLiveGift.setOnClickListener(null);
    viewImgLiveGift = null;

    this.target = null;
  }
}
