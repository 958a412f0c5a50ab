/*
 * Binds three views of a SingleHeadPhoPreviewActivity's layout into its fields and nulls them
 * again in unbind. unbind may run only once per binding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import uk.co.senab.photoview.PhotoView;

/**
 * Fills the view fields of a SingleHeadPhoPreviewActivity from the layout and clears them again in
 * unbind().
 */
public class SingleHeadPhoPreviewActivityBinding<T extends SingleHeadPhoPreviewActivity> implements Unbinder {
  public T target;

  /**
   * Each lookup throws an IllegalStateException when its id is missing from source or the view has
   * another class. So the layout must hold iv_topback as an ImageView, pb as a ProgressBar and pv
   * as a PhotoView.
   */
  public SingleHeadPhoPreviewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.pv = finder.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.pb = null;
    target.pv = null;

    this.target = null;
  }
}
