package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaygoo.widget.RangeSeekBar;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.SetTextSizeDialog;

/**
 * Fills the view fields of a SetTextSizeDialog from the layout and clears them again in unbind().
 */
public class SetTextSizeDialogUnbinder<T extends SetTextSizeDialog> implements Unbinder {
  public T target;

  public SetTextSizeDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.sb_text_size = finder.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sb_text_size'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sb_text_size = null;

    this.target = null;
  }
}
