/*
 * The constructor resolves four views of one settings row by id into the holder's fields: a name,
 * a switch, a hint and a tips text. unbind() nulls those fields and then target, so it may run
 * only once.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Fills the view fields of a SystemSettingItemActivity.SettingButtonViewHolder from the layout and
 * clears them again in unbind().
 */
public class SettingButtonViewHolderBinder<T extends SystemSettingItemActivity.SettingButtonViewHolder> implements Unbinder {
  public T target;

  public SettingButtonViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // This row has a tips view in addition to the three that the SystemSettingActivity2 holder
    // binds; the layout must define tv_tips or binding throws here.
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvButtoname = null;
    target.sbSwitchbutton = null;
    target.tvHint = null;
    target.tv_tips = null;

    this.target = null;
  }
}
