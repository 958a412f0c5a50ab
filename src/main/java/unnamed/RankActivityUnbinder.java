/*
 * Binds nine views of a ranking activity onto it. They are an ad web view with its container and
 * close text, an explain icon, a rank row with remark and ranking texts, and a ScrollIndicatorView
 * paired with a view pager. No click handlers are set. unbind() nulls the nine fields and then the
 * target, and it is the null target that makes a repeat call throw.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RankActivity;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Fills the view fields of a RankActivity from the layout and clears them again in unbind().
 */
public class RankActivityUnbinder<T extends RankActivity> implements Unbinder {
  public T target;

  /**
   * Lookups throw when an id is missing or the view has another class, so the layout must hold all
   * nine ids.
   */
  public RankActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    target.ll_my_rank = finder.findRequiredViewAsType(source, R.id.ll_my_rank, "field 'll_my_rank'", LinearLayout.class);
    target.rank_magic_indicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rank_magic_indicator'", ScrollIndicatorView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields set in the constructor are nulled here. A field added to the binding must be
    // added here too, or the activity keeps that view.
    target.tvCloseadweb = null;
    target.wvAd = null;
    target.rlAd = null;
    target.ivRankexplain = null;
    target.ll_my_rank = null;
    target.rank_magic_indicator = null;
    target.viewPager = null;
    target.tv_remark = null;
    target.tv_ranking = null;

    this.target = null;
  }
}
