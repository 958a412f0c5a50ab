/*
 * Ties one required wheel view in the layout to the fragment's field and lets unbind() release it;
 * binding happens in the constructor, and unbind() may be called only once after it.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.luckwheel.WheelSurfView;
import com.mm.michat.liveroom.turntable.FragmentforTurntablePage;

/**
 * Fills the view fields of a FragmentforTurntablePage from the layout and clears them again in
 * unbind().
 */
public class FragmentforTurntablePageBinding<T extends FragmentforTurntablePage> implements Unbinder {
  public T target;

  public FragmentforTurntablePageBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wheelSurfView = finder.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'wheelSurfView'", WheelSurfView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelSurfView = null;

    this.target = null;
  }
}
