/*
 * Binds six view fields of the video-auth activity from the layout source. Only layout_record also
 * gets a debounced click listener that forwards to onViewClicked. unbind() nulls the fields,
 * removes that listener and clears the target. A second unbind() throws IllegalStateException.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.CircularCoverView;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;

/**
 * Fills the view fields of an AnchorVideoAuthActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class AnchorVideoAuthActivityUnbinder<T extends AnchorVideoAuthActivity> implements Unbinder {
  /**
   * Null after unbind(), which is what the guard in unbind() checks.
   */
  public T target;

  /**
   * The only view with a listener, kept so unbind() can detach it.
   */
  public View viewLayoutRecord;

  public AnchorVideoAuthActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The only two-step lookup, because this view both fills a field and receives a click
    // listener.
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record' and method 'onViewClicked'");
    target.layout_record = finder.castView(view, R.id.layout_record, "field 'layout_record'", LinearLayout.class);
    viewLayoutRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_video_perview = finder.findRequiredViewAsType(source, R.id.layout_video_perview, "field 'layout_video_perview'", RelativeLayout.class);
    // Bound like any other view; this class sets up no renderer for it.
    target.fu_base_gl_surface = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'fu_base_gl_surface'", GLSurfaceView.class);
    target.video_coverview = finder.findRequiredViewAsType(source, R.id.video_coverview, "field 'video_coverview'", CircularCoverView.class);
    target.record_code = finder.findRequiredViewAsType(source, R.id.record_code, "field 'record_code'", TextView.class);
    target.tv_record = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() stops here instead of failing on the nulled viewLayoutRecord.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_record = null;
    target.layout_video_perview = null;
    target.fu_base_gl_surface = null;
    target.video_coverview = null;
    target.record_code = null;
    target.tv_record = null;

    // Uses the saved view because target.layout_record was already nulled above.
    viewLayoutRecord.setOnClickListener(null);
    viewLayoutRecord = null;

    // Cleared last so the guard catches any later call.
    this.target = null;
  }
}
