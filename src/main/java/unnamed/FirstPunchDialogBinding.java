/*
 * Butter Knife view binding for a dialog. The constructor looks up three views in the source by
 * resource id and assigns them to the target's fields, and unbind clears those fields and drops
 * the target reference.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.zhiya.R;

public class FirstPunchDialogBinding<T extends FirstPunchDialog> implements Unbinder {
  public T target;

  public FirstPunchDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress_bar = null;
    target.iv_close = null;
    target.web_view = null;

    this.target = null;
  }
}
