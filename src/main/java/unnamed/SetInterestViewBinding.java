/*
 * Binds the EditText etInput and the TextView tvMaxLength of a SetInterestActivity by layout id,
 * with no listeners, and clears both in unbind, which may run only once.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetInterestActivity;

/**
 * Fills the view fields of a SetInterestActivity from the layout and clears them again in unbind().
 */
public class SetInterestViewBinding<T extends SetInterestActivity> implements Unbinder {
  public T target;

  public SetInterestViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.tvMaxLength = null;

    this.target = null;
  }
}
