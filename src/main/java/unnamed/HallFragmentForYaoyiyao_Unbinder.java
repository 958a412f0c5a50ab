/*
 * Binds five views of a HallFragmentForYaoyiyao, found by id in the source, into the fragment's
 * fields, and unbind() clears them. Ids and field names are paired only here: hall_magic_indicator
 * fills hallMagicIndicator and iv_addtrends fills ivAddtrends. Renaming an id in the layout
 * therefore means editing its line here.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallFragmentForYaoyiyao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a HallFragmentForYaoyiyao from the layout and clears them again in
 * unbind().
 */
public class HallFragmentForYaoyiyao_Unbinder<T extends HallFragmentForYaoyiyao> implements Unbinder {
  public T target;

  public HallFragmentForYaoyiyao_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The view under this id must be a WebView or a subclass of it; any other view makes the
    // lookup throw.
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singletitle = null;
    target.hallMagicIndicator = null;
    target.viewPager = null;
    target.webview = null;
    target.ivAddtrends = null;

    // Dropping target last lets a repeated unbind() be refused.
    this.target = null;
  }
}
