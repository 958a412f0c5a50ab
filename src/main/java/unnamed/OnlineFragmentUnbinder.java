/*
 * Looks up the fragment's list and ad web view through the Finder into the target's fields, and
 * nulls them again in unbind(). No click listeners are set, so nothing else needs detaching.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OnlineFragment;

/**
 * Fills the view fields of an OnlineFragment from the layout and clears them again in unbind().
 */
public class OnlineFragmentUnbinder<T extends OnlineFragment> implements Unbinder {
  public T target;

  public OnlineFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.wvAd = null;

    this.target = null;
  }
}
