/*
 * Binds a GreetingActivity's greeting count text, add-greeting row and list. Debounced clicks on
 * the add row go to target.onViewClicked(), which takes no argument. The constructor keeps the add
 * row as viewLayoutAddGreet so that unbind() can remove its listener before releasing target.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Fills the view fields of a GreetingActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class GreetingActivityBinding<T extends GreetingActivity> implements Unbinder {
  public T target;

  public View viewLayoutAddGreet;

  public GreetingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
    // The raw View is fetched first so the same object can be cast into layoutAddGreet and also
    // given the listener; the cast throws if the view is not a RelativeLayout.
    view = finder.findRequiredView(source, R.id.layout_add_greet, "field 'layoutAddGreet' and method 'onViewClicked'");
    target.layoutAddGreet = finder.castView(view, R.id.layout_add_greet, "field 'layoutAddGreet'", RelativeLayout.class);
    viewLayoutAddGreet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this row is the only click source bound here.
        target.onViewClicked();
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtGreetTotal = null;
    target.layoutAddGreet = null;
    target.recyclerView = null;

    // Runs only after the null check above. Clearing the listener releases the reference to target
    // that the anonymous listener holds.
    viewLayoutAddGreet.setOnClickListener(null);
    viewLayoutAddGreet = null;

    this.target = null;
  }
}
