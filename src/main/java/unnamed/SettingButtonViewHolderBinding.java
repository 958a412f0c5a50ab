/*
 * The constructor resolves three views of one settings row by id: the name, hint and switch. The
 * ids are the same as those of SystemSettingItemActivity's holder, but there is no tips view.
 * unbind() nulls the fields and then target, so a repeated call throws.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * Fills the view fields of a SystemSettingActivity2.SettingButtonViewHolder from the layout and
 * clears them again in unbind().
 */
public class SettingButtonViewHolderBinding<T extends SystemSettingActivity2.SettingButtonViewHolder> implements Unbinder {
  public T target;

  public SettingButtonViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target here means unbind() already ran for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.tvHint = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
