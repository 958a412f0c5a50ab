/*
 * Binds the tab layout, view pager and web view of a FriendListFragment in the constructor and
 * nulls them in unbind(). The constructor throws if the layout lacks any of the three ids, and a
 * second unbind throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

/**
 * Fills the view fields of a FriendListFragment from the layout and clears them again in unbind().
 */
public class FriendListFragmentUnbinder<T extends FriendListFragment> implements Unbinder {
  public T target;

  public FriendListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    // Nulling the field only drops this reference; it does not stop or destroy the WebView.
    target.webview = null;

    this.target = null;
  }
}
