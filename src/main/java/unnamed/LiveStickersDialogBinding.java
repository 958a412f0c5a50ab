/*
 * View binder for a LiveStickersDialog. The constructor finds the required RecyclerView by id in
 * source and stores it in target.recycler_view. unbind nulls that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.zhiya.R;

public class LiveStickersDialogBinding<T extends LiveStickersDialog> implements Unbinder {
  public T target;

  public LiveStickersDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;

    this.target = null;
  }
}
