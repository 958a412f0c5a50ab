/*
 * The constructor resolves seven views of the player screen by id into the activity: the back
 * icon, video list, title bar, status background, content frame, SVGA animation view and gift
 * animation. Each lookup throws if its id is missing or has the wrong type. unbind() nulls all
 * seven fields and then target, so it works only once per binding.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Fills the view fields of a ShortVideoPlayerActivity from the layout and clears them again in
 * unbind().
 */
public class ShortVideoPlayerActivityBinding<T extends ShortVideoPlayerActivity> implements Unbinder {
  public T target;

  public ShortVideoPlayerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Same field name as the list activity's binding, but here videolist comes from the
    // shortvideolist id.
    target.videolist = finder.findRequiredViewAsType(source, R.id.shortvideolist, "field 'videolist'", EasyRecyclerView.class);
    target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
    // The SVGA view and the gift animation below are ordinary fields; this binding attaches no
    // listeners, so unbind() only drops references.
    target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
    target.chat_gift_anim = finder.findRequiredViewAsType(source, R.id.chat_gift_anim, "field 'chat_gift_anim'", ChatGiftAnimation.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.videolist = null;
    target.rltitleBar = null;
    target.ivStatusbg = null;
    target.flShortvideocontent = null;
    target.iv_svg = null;
    target.chat_gift_anim = null;

    // Cleared after the fields, so the guard above sees the binding as finished.
    this.target = null;
  }
}
