/*
 * Looks up seven required views of a hall fragment by resource id through Butter Knife's Finder
 * and writes them straight into the fragment's fields, with no click handling. The binding's only
 * state is target. unbind() is meant to follow the constructor exactly once: it nulls each field
 * and then target, so a second call throws.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a NewHallFragment from the layout and clears them again in unbind().
 */
public class NewHallFragmentBinding<T extends NewHallFragment> implements Unbinder {
  public T target;

  /**
   * Each lookup throws, naming the quoted field, if the id is missing or the view has another
   * type, so fields assigned before a failing lookup stay set.
   */
  public NewHallFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.hallContent = finder.findRequiredViewAsType(source, R.id.hall_content, "field 'hallContent'", CoordinatorLayout.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after a finished unbind(), so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.hallContent = null;
    target.appBar = null;
    target.ivStatusbg = null;
    target.ivAddtrends = null;
    target.webview = null;

    this.target = null;
  }
}
