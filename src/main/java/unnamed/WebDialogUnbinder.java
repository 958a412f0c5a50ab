/*
 * Binds the web view and progress bar of a WebDialog. The constructor looks each one up by id in
 * the source through the Finder and stores it in the dialog. unbind() nulls both fields and then
 * target, so a second call throws.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.WebDialog;

/**
 * Fills the view fields of a WebDialog from the layout and clears them again in unbind().
 */
public class WebDialogUnbinder<T extends WebDialog> implements Unbinder {
  public T target;

  public WebDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so this check makes unbinding a one-time
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_view = null;
    target.progress_bar = null;

    this.target = null;
  }
}
