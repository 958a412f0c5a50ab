/*
 * Binds the dialog's close image, two round buttons and a detail text by id, and sends clicks on
 * the three buttons to the dialog's onViewClicked with the clicked view. The button views are also
 * kept here so unbind() can still remove their listeners after the dialog's own fields are nulled.
 * As with the other bindings, a second unbind() throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;

/**
 * Fills the view fields of a KickingOtherFriendDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class KickingOtherFriendDialogBinding<T extends KickingOtherFriendDialog> implements Unbinder {
  public T target;

  public View viewIvClose;

  public View viewRbSend;

  public View viewRbGotomichat;

  public KickingOtherFriendDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores further clicks until the first one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all three buttons, so onViewClicked has to tell them apart from the
        // view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onViewClicked'");
    target.rbSend = finder.castView(view, R.id.rb_send, "field 'rbSend'", RoundButton.class);
    viewRbSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The detail text gets no listener, so no view of it is kept for unbind().
    target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_gotomichat, "field 'rbGotomichat' and method 'onViewClicked'");
    target.rbGotomichat = finder.castView(view, R.id.rb_gotomichat, "field 'rbGotomichat'", RoundButton.class);
    viewRbGotomichat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rbSend = null;
    target.tvFrienddetail = null;
    target.rbGotomichat = null;

    // Removing the listeners through the saved views drops the anonymous listeners that hold the
    // dialog, which the nulled fields above can no longer reach.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRbSend.setOnClickListener(null);
    viewRbSend = null;
    viewRbGotomichat.setOnClickListener(null);
    viewRbGotomichat = null;

    this.target = null;
  }
}
