package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Fills the view fields of a GreetingActivity.GreetListHolder from the layout and clears them again
 * in unbind().
 */
public class GreetListHolderBinding<T extends GreetingActivity.GreetListHolder> implements Unbinder {
  public T target;

  public GreetListHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGreet = null;

    this.target = null;
  }
}
