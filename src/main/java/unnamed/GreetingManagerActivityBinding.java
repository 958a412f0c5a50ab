/*
 * Binds a GreetingManagerActivity's greeting count text and recycler view in the constructor and
 * nulls both in unbind(). No click handlers are attached.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;

/**
 * Fills the view fields of a GreetingManagerActivity from the layout and clears them again in
 * unbind().
 */
public class GreetingManagerActivityBinding<T extends GreetingManagerActivity> implements Unbinder {
  public T target;

  public GreetingManagerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws with the quoted field name if either id is missing from source or the view is of the
    // wrong type.
    target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind(), so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGreetTotal = null;
    target.recyclerView = null;

    this.target = null;
  }
}
