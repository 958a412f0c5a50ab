/*
 * Binds the five views of a SendRedEnvelopesDialog by layout id when constructed and nulls them on
 * unbind. No click listeners are attached, so unbind has nothing else to undo.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;

/**
 * Fills the view fields of a SendRedEnvelopesDialog from the layout and clears them again in
 * unbind().
 */
public class SendRedEnvelopesDialogUnbinder<T extends SendRedEnvelopesDialog> implements Unbinder {
  public T target;

  public SendRedEnvelopesDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the view in source and casts it to the given class; the quoted text names
    // the field in the error raised when the view is missing.
    target.rl_base = finder.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.iv_tips = finder.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.rb_send = finder.findRequiredViewAsType(source, R.id.rb_send, "field 'rb_send'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_base = null;
    target.iv_close = null;
    target.recycler_view = null;
    target.iv_tips = null;
    target.rb_send = null;

    this.target = null;
  }
}
