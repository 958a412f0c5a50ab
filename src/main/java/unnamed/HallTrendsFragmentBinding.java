/*
 * Binds five views of a HallTrendsFragment by id from the source into its fields. unbind() sets
 * them back to null and forgets the fragment. Every lookup is required, so the layout must hold
 * each id with a view of the stated class.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallTrendsFragment;

/**
 * Fills the view fields of a HallTrendsFragment from the layout and clears them again in unbind().
 */
public class HallTrendsFragmentBinding<T extends HallTrendsFragment> implements Unbinder {
  public T target;

  public HallTrendsFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // rl_ad and tv_closeadweb fill rlAd and tvCloseadweb; the quoted names appear only in lookup
    // errors.
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.commonTabLayout = null;
    target.rlAd = null;
    target.webview = null;
    target.tvCloseadweb = null;

    this.target = null;
  }
}
