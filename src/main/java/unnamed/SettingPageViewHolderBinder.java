/*
 * ButterKnife-style binder: the constructor finds the required SuperTextView with id stv_page in
 * source and puts it on the target SettingPageViewHolder, and unbind nulls that field and the
 * target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.zhiya.R;

public class SettingPageViewHolderBinder<T extends SystemSettingItemActivity.SettingPageViewHolder> implements Unbinder {
  public T target;



  public SettingPageViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stvPage = null;





    this.target = null;
  }
}
