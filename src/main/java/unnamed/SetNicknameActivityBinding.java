/*
 * Binds the ImageView clearNumberImageView and the EditText etInput of a SetNicknameActivity by
 * layout id, with no click listeners, and nulls both in unbind, which may run only once.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;

/**
 * Fills the view fields of a SetNicknameActivity from the layout and clears them again in unbind().
 */
public class SetNicknameActivityBinding<T extends SetNicknameActivity> implements Unbinder {
  public T target;

  public SetNicknameActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails at once if the layout lacks this view or the view is not an ImageView.
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clearNumberImageView = null;
    target.etInput = null;

    this.target = null;
  }
}
