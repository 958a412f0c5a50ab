package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a HallFragment from the layout and clears them again in unbind().
 */
public class HallFragment_Unbinder<T extends HallFragment> implements Unbinder {
  public T target;

  public HallFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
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
    target.ivStatusbg = null;

    this.target = null;
  }
}
