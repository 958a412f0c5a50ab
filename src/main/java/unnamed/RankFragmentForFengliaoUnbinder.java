package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankFragmentForFengliao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a RankFragmentForFengliao from the layout and clears them again in
 * unbind().
 */
public class RankFragmentForFengliaoUnbinder<T extends RankFragmentForFengliao> implements Unbinder {
  public T target;

  public RankFragmentForFengliaoUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.ivRankexplain = finder.findRequiredViewAsType(source, R.id.iv_rankexplain, "field 'ivRankexplain'", ImageView.class);
    target.rlRanktitle = finder.findRequiredViewAsType(source, R.id.rl_ranktitle, "field 'rlRanktitle'", RelativeLayout.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.viewPager = null;
    target.rankMagicIndicator = null;
    target.ivRankexplain = null;
    target.rlRanktitle = null;
    target.singletitle = null;

    this.target = null;
  }
}
