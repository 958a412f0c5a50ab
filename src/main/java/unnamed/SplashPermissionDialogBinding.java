/*
 * Binds five views of a SplashPermissionDialog's layout into its fields and routes clicks on the
 * cancel and confirm buttons to its onViewClicked. The constructor keeps the two clicked views in
 * this binding's own fields. unbind nulls the dialog's fields, detaches both listeners and drops
 * those references; a second unbind throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;

/**
 * Fills the view fields of a SplashPermissionDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SplashPermissionDialogBinding<T extends SplashPermissionDialog> implements Unbinder {
  public T target;

  public View viewCancelbutton;

  public View viewConfirmbutton;

  /**
   * target is final because the anonymous listeners capture this parameter, not the field. They
   * keep calling the same dialog until unbind removes them.
   */
  public SplashPermissionDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    // findRequiredView returns a plain View so the listener can be set on it, and castView then
    // checks that it is an AlxUrlRoundButton. Both throw an IllegalStateException on a missing id
    // or a wrong class.
    view = finder.findRequiredView(source, R.id.cancelbutton, "field 'cancelbutton' and method 'onViewClicked'");
    target.cancelbutton = finder.castView(view, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    viewCancelbutton = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself on the main thread.
    // Both buttons call onViewClicked with the tapped view, so the dialog tells them apart by that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmbutton, "field 'confirmbutton' and method 'onViewClicked'");
    target.confirmbutton = finder.castView(view, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    viewConfirmbutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.cancelbutton = null;
    target.confirmbutton = null;
    target.layoutClose = null;

    // Clearing the listeners here means the views no longer hold the dialog through the anonymous
    // listeners.
    viewCancelbutton.setOnClickListener(null);
    viewCancelbutton = null;
    viewConfirmbutton.setOnClickListener(null);
    viewConfirmbutton = null;

    this.target = null;
  }
}
