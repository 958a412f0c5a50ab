/*
 * Wires the PrivilegeDetailDialog's three views and its close click when constructed, and undoes
 * that wiring in unbind. The constructor fails through the Finder if a required view is missing.
 * unbind may run only once, because it clears target and throws on a second call.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import com.mm.zhiya.R;

public class PrivilegeDialogBinding<T extends PrivilegeDetailDialog> implements Unbinder {
  public T target;

  public View closeView;

  public PrivilegeDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_explain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    closeView = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding to
    // onViewClick.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bg = null;
    target.tv_level = null;
    target.tv_explain = null;

    // Removing the listener releases its reference to target before the view reference is dropped.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
