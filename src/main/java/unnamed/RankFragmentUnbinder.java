/*
 * Binds eight views of a ranking fragment onto it: a MagicIndicator and view pager, an explain
 * icon, an ad web view with its container and close text, a singletitle text and an ivStatusbg
 * image. No clicks are wired here. unbind() nulls the eight fields and then the target, and it
 * throws if called again.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a RankFragment from the layout and clears them again in unbind().
 */
public class RankFragmentUnbinder<T extends RankFragment> implements Unbinder {
  public T target;

  /**
   * Lookups throw when an id is missing or the view is of another class, so the layout must supply
   * all eight ids.
   */
  public RankFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the same eight fields the constructor set.
    target.rankMagicIndicator = null;
    target.viewPager = null;
    target.ivRankexplain = null;
    target.rlAd = null;
    target.wvAd = null;
    target.tvCloseadweb = null;
    target.singletitle = null;
    target.ivStatusbg = null;

    this.target = null;
  }
}
