/*
 * Binds three views of a WeekStarDialog: the web view, the progress bar and the help icon. The
 * constructor looks each one up as a required view of the stated type and stores it in the dialog.
 * unbind() nulls the same three fields and then target.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.WeekStarDialog;

/**
 * Fills the view fields of a WeekStarDialog from the layout and clears them again in unbind().
 */
public class WeekStarDialogBinder<T extends WeekStarDialog> implements Unbinder {
  public T target;

  public WeekStarDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.iv_help = finder.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind() already ran, and running it twice is refused with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_view = null;
    target.progress_bar = null;
    target.iv_help = null;

    // Clearing target last drops the binder's hold on the dialog and arms the check above.
    this.target = null;
  }
}
