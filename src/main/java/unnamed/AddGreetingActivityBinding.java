/*
 * Fills three view fields of an AddGreetingActivity through required Finder lookups, and in
 * unbind() nulls them and the target. None of the views gets a listener, so unbinding only clears
 * fields, and a second unbind() throws.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AddGreetingActivity;

/**
 * Fills the view fields of an AddGreetingActivity from the layout and clears them again in
 * unbind().
 */
public class AddGreetingActivityBinding<T extends AddGreetingActivity> implements Unbinder {
  public T target;

  public AddGreetingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    target.rvCommit = finder.findRequiredViewAsType(source, R.id.rv_commit, "field 'rvCommit'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), which makes a repeat call fail here rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvMaxLength = null;
    target.rvCommit = null;

    this.target = null;
  }
}
