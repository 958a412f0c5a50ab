/*
 * The constructor resolves the page row's single SuperTextView by id into the holder, and unbind()
 * nulls it and then target, so unbind() works only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * Fills the view fields of a SystemSettingActivity2.SettingPageViewHolder from the layout and
 * clears them again in unbind().
 */
public class SettingPageViewHolderBinding<T extends SystemSettingActivity2.SettingPageViewHolder> implements Unbinder {
  public T target;

  public SettingPageViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this holder's binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stvPage = null;

    this.target = null;
  }
}
