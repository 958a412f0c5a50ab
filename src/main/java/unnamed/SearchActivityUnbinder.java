/*
 * Binds thirty-one views of a SearchActivity onto its fields and clears them in unbind(). Two
 * EasyRecyclerViews, an edit text, a range seek bar and many text views and layouts are each found
 * by resource id through the Finder and cast to the field's type in one call. No listeners are
 * attached. unbind() sets the same thirty-one fields to null in the same order and then drops the
 * target, so each instance is single use.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Fills the view fields of a SearchActivity from the layout and clears them again in unbind().
 */
public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); once it is null the binding is spent.
   */
  public T target;

  /**
   * source is what the Finder searches, and it must already contain the inflated views, or the
   * first lookup throws and no field is set.
   */
  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field names and ids differ for these two, so the layout must keep these ids and
    // SearchActivity must keep these field names.
    target.recyclerSearch = finder.findRequiredViewAsType(source, R.id.easyrectclerview_search, "field 'recyclerSearch'", EasyRecyclerView.class);
    target.recyclerResult = finder.findRequiredViewAsType(source, R.id.easyrectclerview_result, "field 'recyclerResult'", EasyRecyclerView.class);
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvReset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvSure = finder.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.rl_saerch = finder.findRequiredViewAsType(source, R.id.rl_saerch, "field 'rl_saerch'", RelativeLayout.class);
    target.ll_searchresult = finder.findRequiredViewAsType(source, R.id.ll_searchresult, "field 'll_searchresult'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Cast to the library's RangeSeekBar, so the layout must declare that class or a subclass at
    // this id.
    target.sb_range = finder.findRequiredViewAsType(source, R.id.sb_range, "field 'sb_range'", RangeSeekBar.class);
    target.tvMin = finder.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    // The auth, vip, top and down groups are bound field by field. A new view in a group needs a
    // matching field on SearchActivity, a line here and a line in unbind().
    target.tv_auth_all = finder.findRequiredViewAsType(source, R.id.tv_auth_all, "field 'tv_auth_all'", TextView.class);
    target.tv_auth_only = finder.findRequiredViewAsType(source, R.id.tv_auth_only, "field 'tv_auth_only'", TextView.class);
    target.ll_auth = finder.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", LinearLayout.class);
    target.tv_vip_all = finder.findRequiredViewAsType(source, R.id.tv_vip_all, "field 'tv_vip_all'", TextView.class);
    target.tv_vip_only = finder.findRequiredViewAsType(source, R.id.tv_vip_only, "field 'tv_vip_only'", TextView.class);
    target.ll_vip = finder.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.tv_top1 = finder.findRequiredViewAsType(source, R.id.tv_top1, "field 'tv_top1'", TextView.class);
    target.tv_top2 = finder.findRequiredViewAsType(source, R.id.tv_top2, "field 'tv_top2'", TextView.class);
    target.tv_top3 = finder.findRequiredViewAsType(source, R.id.tv_top3, "field 'tv_top3'", TextView.class);
    target.tv_top4 = finder.findRequiredViewAsType(source, R.id.tv_top4, "field 'tv_top4'", TextView.class);
    target.tv_down1 = finder.findRequiredViewAsType(source, R.id.tv_down1, "field 'tv_down1'", TextView.class);
    target.tv_down2 = finder.findRequiredViewAsType(source, R.id.tv_down2, "field 'tv_down2'", TextView.class);
    target.tv_down3 = finder.findRequiredViewAsType(source, R.id.tv_down3, "field 'tv_down3'", TextView.class);
    target.tv_down4 = finder.findRequiredViewAsType(source, R.id.tv_down4, "field 'tv_down4'", TextView.class);
    target.tv_province = finder.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
    target.tv_city = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.ll_search_total = finder.findRequiredViewAsType(source, R.id.ll_search_total, "field 'll_search_total'", LinearLayout.class);
    target.ll_search_down = finder.findRequiredViewAsType(source, R.id.ll_search_down, "field 'll_search_down'", LinearLayout.class);
    target.layout_clear_searchhistory = finder.findRequiredViewAsType(source, R.id.layout_clear_searchhistory, "field 'layout_clear_searchhistory'", LinearLayout.class);
  }

  /**
   * Fails on a second call rather than returning quietly.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here. A field that is bound above but not
    // cleared here would keep its view after unbind().
    target.recyclerSearch = null;
    target.recyclerResult = null;
    target.iv_back = null;
    target.tvCancel = null;
    target.tvReset = null;
    target.tvSure = null;
    target.rl_saerch = null;
    target.ll_searchresult = null;
    target.etSearch = null;
    target.sb_range = null;
    target.tvMin = null;
    target.tvMax = null;
    target.tv_auth_all = null;
    target.tv_auth_only = null;
    target.ll_auth = null;
    target.tv_vip_all = null;
    target.tv_vip_only = null;
    target.ll_vip = null;
    target.tv_top1 = null;
    target.tv_top2 = null;
    target.tv_top3 = null;
    target.tv_top4 = null;
    target.tv_down1 = null;
    target.tv_down2 = null;
    target.tv_down3 = null;
    target.tv_down4 = null;
    target.tv_province = null;
    target.tv_city = null;
    target.ll_search_total = null;
    target.ll_search_down = null;
    target.layout_clear_searchhistory = null;

    // Cleared after the fields, so the null check above is what a later call runs into.
    this.target = null;
  }
}
