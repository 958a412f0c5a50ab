/*
 * Binds RelieveFriendlyDialog's close icon, its round button and its text. The constructor writes
 * the three views onto the target, and the icon and button also forward clicks to onViewClicked,
 * with both views kept here. unbind() nulls the three fields, removes both listeners and drops the
 * target, so a second call throws.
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
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;

/**
 * Fills the view fields of a RelieveFriendlyDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class RelieveFriendlyDialogBinding<T extends RelieveFriendlyDialog> implements Unbinder {
  public T target;

  public View viewIvClose;

  public View viewRbRelieve;

  public RelieveFriendlyDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same instance can be cast into the field, kept in
    // viewIvClose and given its listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_relieve, "field 'rbRelieve' and method 'onViewClicked'");
    target.rbRelieve = finder.castView(view, R.id.rb_relieve, "field 'rbRelieve'", RoundButton.class);
    viewRbRelieve = view;
    // Both listeners call the same method with the clicked view, so the dialog must tell the icon
    // from the button by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelieve = finder.findRequiredViewAsType(source, R.id.tv_relieve, "field 'tvRelieve'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rbRelieve = null;
    target.tvRelieve = null;

    // Removing the listeners keeps a late click from reaching the unbound dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRbRelieve.setOnClickListener(null);
    viewRbRelieve = null;

    this.target = null;
  }
}
