/*
 * Binds a VideoPlayer2 through ButterKnife's Finder: each id is looked up, cast to its field type
 * and stored on the target, and three of the views also get a click listener. target doubles as
 * the bound flag, so unbind() works only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.activity.VideoPlayer2;

/**
 * Fills the view fields of a VideoPlayer2 from the layout and clears them again in unbind(). Clicks
 * go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class VideoPlayer2ViewBinding<T extends VideoPlayer2> implements Unbinder {
  public T target;

  public View viewIbTopback;

  public View viewIbTopmore;

  public View viewIvStart;

  public VideoPlayer2ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // the method in that error.
    view = finder.findRequiredView(source, R.id.ib_topback, "field 'ibTopback' and method 'onViewClicked'");
    target.ibTopback = finder.castView(view, R.id.ib_topback, "field 'ibTopback'", ImageView.class);
    viewIbTopback = view;
    // ButterKnife's debouncing listener ignores further clicks until the main loop has moved past
    // the first one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_topmore, "field 'ibTopmore' and method 'onViewClicked'");
    target.ibTopmore = finder.castView(view, R.id.ib_topmore, "field 'ibTopmore'", ImageView.class);
    viewIbTopmore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in one step.
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = finder.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    viewIvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'Progress'", ProgressBar.class);
    target.coverImage = finder.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
    target.tvcache = finder.findRequiredViewAsType(source, R.id.tvcache, "field 'tvcache'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails fast instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibTopback = null;
    target.ibTopmore = null;
    target.mVideoView = null;
    target.ivStart = null;
    target.Progress = null;
    target.coverImage = null;
    target.tvcache = null;

    // The anonymous listeners hold the target, so removing them keeps the views from keeping it
    // alive.
    viewIbTopback.setOnClickListener(null);
    viewIbTopback = null;
    viewIbTopmore.setOnClickListener(null);
    viewIbTopmore = null;
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;

    this.target = null;
  }
}
