/*
 * Looks up the dialog's list, title, receive text and close icon through the Finder into the
 * target, and hooks both clickable views to onViewClick with the tapped view passed, so that one
 * handler tells the two apart only by that view. The constructor needs the inflated layout, and
 * unbind() may run once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;

/**
 * Fills the view fields of an OnLiveBoxDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class OnLiveBoxDialogUnbinder<T extends OnLiveBoxDialog> implements Unbinder {
  public T target;

  /**
   * Kept apart from target.tv_receive because unbind() nulls the target field before it removes
   * this view's listener.
   */
  public View viewTvReceive;

  public View viewIvClose;

  public OnLiveBoxDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is found once and then cast, because the same view fills the field and gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tv_receive' and method 'onViewClick'");
    target.tv_receive = finder.castView(view, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    viewTvReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.tv_title = null;
    target.tv_receive = null;
    target.iv_close = null;

    // Listeners are removed through the held views, since the target's fields were nulled just
    // above.
    viewTvReceive.setOnClickListener(null);
    viewTvReceive = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
