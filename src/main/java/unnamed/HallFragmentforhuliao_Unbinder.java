package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallFragmentforhuliao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a HallFragmentforhuliao from the layout and clears them again in
 * unbind().
 */
public class HallFragmentforhuliao_Unbinder<T extends HallFragmentforhuliao> implements Unbinder {
  public T target;

  public HallFragmentforhuliao_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.hallAdlist = finder.findRequiredViewAsType(source, R.id.hall_adlist, "field 'hallAdlist'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.singletitle = null;
    target.hallMagicIndicator = null;
    target.ivAddtrends = null;
    target.viewPager = null;
    target.hallAdlist = null;
    target.webview = null;

    this.target = null;
  }
}
