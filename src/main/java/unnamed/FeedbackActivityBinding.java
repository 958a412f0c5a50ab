/*
 * Copies four views of a FeedbackActivity's layout, the two text inputs, the length label and the
 * clear image, into its fields and nulls them in unbind(). No listeners are set, so unbinding only
 * drops references, and it may happen once.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.FeedbackActivity;

/**
 * Fills the view fields of a FeedbackActivity from the layout and clears them again in unbind().
 */
public class FeedbackActivityBinding<T extends FeedbackActivity> implements Unbinder {
  public T target;

  /**
   * Every lookup is required, so a missing id throws before the remaining fields are set.
   */
  public FeedbackActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    // Looked up as ImageView only; clicks on it do not go through this binder.
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
    target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvMaxLength = null;
    target.clearNumberImageView = null;
    target.etContact = null;

    this.target = null;
  }
}
