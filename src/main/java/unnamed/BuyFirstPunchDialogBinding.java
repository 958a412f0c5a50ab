/*
 * Binds the dialog's ll_content and rb_sure fields to their layout views on construction; unbind()
 * nulls them and the held target again.
 */
package unnamed;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.BuyFirstPunchDialog;

/**
 * Fills the view fields of a BuyFirstPunchDialog from the layout and clears them again in unbind().
 */
public class BuyFirstPunchDialogBinding<T extends BuyFirstPunchDialog> implements Unbinder {
  public T target;

  public BuyFirstPunchDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws, because it is cleared at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content = null;
    target.rb_sure = null;

    // Dropping the reference marks this binding as spent and lets the dialog be collected.
    this.target = null;
  }
}
