/*
 * Binds the TextView tvMaxLength and the EditText etInput of a SetMemotextActivity by layout id,
 * without listeners, and nulls both in unbind, which may be called only once.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;

/**
 * Fills the view fields of a SetMemotextActivity from the layout and clears them again in unbind().
 */
public class SetMemotextViewBinding<T extends SetMemotextActivity> implements Unbinder {
  public T target;

  public SetMemotextViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMaxLength = null;
    target.etInput = null;

    this.target = null;
  }
}
