/*
 * Binds a UserGuardListShowFragment's list, guard button and tip text into its fields in the
 * constructor and nulls them in unbind(). The button is bound as a field only, with no click
 * listener attached here.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.UserGuardListShowFragment;

/**
 * Fills the view fields of an UserGuardListShowFragment from the layout and clears them again in
 * unbind().
 */
public class GuardListShowFragmentUnbinder<T extends UserGuardListShowFragment> implements Unbinder {
  public T target;

  public GuardListShowFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws on a missing or mistyped view and names the field in its message, so a
    // layout change fails at bind time.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.round_guard = finder.findRequiredViewAsType(source, R.id.round_guard, "field 'round_guard'", RoundButton.class);
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.round_guard = null;
    target.tv_tips = null;

    this.target = null;
  }
}
