package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragmentforhuliao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a MainFragmentforhuliao from the layout and clears them again in
 * unbind().
 */
public class FragmentBinding<T extends MainFragmentforhuliao> implements Unbinder {
  public T target;

  public FragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivRank = finder.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mainAdlist = finder.findRequiredViewAsType(source, R.id.main_adlist, "field 'mainAdlist'", EasyRecyclerView.class);
    target.rlAdcontent = finder.findRequiredViewAsType(source, R.id.rl_adcontent, "field 'rlAdcontent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singletitle = null;
    target.ivRank = null;
    target.tvSearch = null;
    target.etSearch = null;
    target.ivClean = null;
    target.ivSearch = null;
    target.ivStatusbg = null;
    target.llSearch = null;
    target.mainMagicIndicator = null;
    target.viewPager = null;
    target.mainAdlist = null;
    target.rlAdcontent = null;

    this.target = null;
  }
}
