/*
 * Binds the fragment's EasyRecyclerView and SwitchMultiButton into two fields when constructed;
 * unbind() nulls both and forgets the fragment, after which another unbind() throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragment02;

/**
 * Fills the view fields of a MainFragment02 from the layout and clears them again in unbind().
 */
public class MainFragment02_ViewBinding<T extends MainFragment02> implements Unbinder {
  public T target;

  public MainFragment02_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // If this lookup throws, recyclerView has already been assigned on the fragment, and the
    // exception still reaches whoever built the binder.
    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so this check turns a repeat call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.switchMultiButton = null;

    this.target = null;
  }
}
