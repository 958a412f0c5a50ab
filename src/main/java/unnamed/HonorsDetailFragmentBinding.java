/*
 * Binds 31 views of a HonorsDetailFragment in one pass. Each view is looked up in source by id,
 * checked against the field's type and written into the matching target field, and no listeners
 * are set. unbind() nulls the same 31 fields and then the target, so the fragment must not read
 * these fields after unbinding, and unbind() may run only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Fills the view fields of a HonorsDetailFragment from the layout and clears them again in
 * unbind().
 */
public class HonorsDetailFragmentBinding<T extends HonorsDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its null value is what the guard in unbind() tests.
   */
  public T target;

  /**
   * Each lookup throws if source lacks the id or the view there has a different type. A layout
   * missing any of these ids therefore fails while binding rather than later in the fragment.
   */
  public HonorsDetailFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in field order. A failure stops the constructor partway, leaving earlier fields
    // set on the target with no Unbinder returned to clear them.
    target.llHonorsinfos = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos, "field 'llHonorsinfos'", LinearLayout.class);
    target.ivHonors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'ivHonors'", ImageView.class);
    target.tv_onceget = finder.findRequiredViewAsType(source, R.id.tv_onceget, "field 'tv_onceget'", TextView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    target.tvAward = finder.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tv_expirytime = finder.findRequiredViewAsType(source, R.id.tv_expirytime, "field 'tv_expirytime'", TextView.class);
    target.tv_geted_num = finder.findRequiredViewAsType(source, R.id.tv_geted_num, "field 'tv_geted_num'", TextView.class);
    target.tv_gift_update = finder.findRequiredViewAsType(source, R.id.tv_gift_update, "field 'tv_gift_update'", TextView.class);
    target.tv_honors_list_name = finder.findRequiredViewAsType(source, R.id.tv_honors_list_name, "field 'tv_honors_list_name'", TextView.class);
    // The three head images, three names, three progress bars and three head layouts below form
    // parallel slots numbered 1 to 3. Keep their ids and fields matched by number when adding or
    // removing a slot.
    target.iv_honors_smallhead1 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead1, "field 'iv_honors_smallhead1'", RoundImageView.class);
    target.iv_honors_smallhead2 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead2, "field 'iv_honors_smallhead2'", RoundImageView.class);
    target.iv_honors_smallhead3 = finder.findRequiredViewAsType(source, R.id.iv_honors_smallhead3, "field 'iv_honors_smallhead3'", RoundImageView.class);
    target.iv_honors_small_name1 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name1, "field 'iv_honors_small_name1'", TextView.class);
    target.iv_honors_small_name2 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name2, "field 'iv_honors_small_name2'", TextView.class);
    target.iv_honors_small_name3 = finder.findRequiredViewAsType(source, R.id.iv_honors_small_name3, "field 'iv_honors_small_name3'", TextView.class);
    // tv_honors_line2 and tv_honors_line3 are the only line views this binding fills.
    target.tv_honors_line2 = finder.findRequiredViewAsType(source, R.id.tv_honors_line2, "field 'tv_honors_line2'", TextView.class);
    target.tv_honors_line3 = finder.findRequiredViewAsType(source, R.id.tv_honors_line3, "field 'tv_honors_line3'", TextView.class);
    target.layout_honors_smallhead1 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead1, "field 'layout_honors_smallhead1'", LinearLayout.class);
    target.layout_honors_smallhead2 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead2, "field 'layout_honors_smallhead2'", LinearLayout.class);
    target.layout_honors_smallhead3 = finder.findRequiredViewAsType(source, R.id.layout_honors_smallhead3, "field 'layout_honors_smallhead3'", LinearLayout.class);
    target.layout_honors_list = finder.findRequiredViewAsType(source, R.id.layout_honors_list, "field 'layout_honors_list'", LinearLayout.class);
    // The four layout_honors_list views are all bound as LinearLayouts. The binding sets none of
    // their visibility, which stays with the fragment.
    target.layout_honors_list_null = finder.findRequiredViewAsType(source, R.id.layout_honors_list_null, "field 'layout_honors_list_null'", LinearLayout.class);
    target.layout_honors_list_top = finder.findRequiredViewAsType(source, R.id.layout_honors_list_top, "field 'layout_honors_list_top'", LinearLayout.class);
    target.honors_small_process1 = finder.findRequiredViewAsType(source, R.id.honors_small_process1, "field 'honors_small_process1'", ProgressBar.class);
    target.honors_small_process2 = finder.findRequiredViewAsType(source, R.id.honors_small_process2, "field 'honors_small_process2'", ProgressBar.class);
    target.honors_small_process3 = finder.findRequiredViewAsType(source, R.id.honors_small_process3, "field 'honors_small_process3'", ProgressBar.class);
    target.layout_honors_list_total = finder.findRequiredViewAsType(source, R.id.layout_honors_list_total, "field 'layout_honors_list_total'", LinearLayout.class);
    // The recycler is checked as the framework's EasyRecyclerView, so the layout must declare that
    // class or a subclass at this id, or the type check throws.
    target.easyrectclerviewHonorsGiftinfo = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honorsGiftinfo, "field 'easyrectclerviewHonorsGiftinfo'", EasyRecyclerView.class);
    // This view is checked as a RelativeLayout while ll_honorsinfos_down is a LinearLayout. The
    // layout must declare each accordingly.
    target.ll_honorsinfos_head = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos_head, "field 'll_honorsinfos_head'", RelativeLayout.class);
    target.ll_honorsinfos_down = finder.findRequiredViewAsType(source, R.id.ll_honorsinfos_down, "field 'll_honorsinfos_down'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end, so calling unbind() twice throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the 31 fields in the order they were bound, so the fragment stops holding views of a
    // discarded layout. Code that reads them afterwards sees null.
    target.llHonorsinfos = null;
    target.ivHonors = null;
    target.tv_onceget = null;
    target.tvHonorsname = null;
    target.tvAward = null;
    target.tvHint = null;
    target.tv_expirytime = null;
    target.tv_geted_num = null;
    target.tv_gift_update = null;
    target.tv_honors_list_name = null;
    target.iv_honors_smallhead1 = null;
    target.iv_honors_smallhead2 = null;
    target.iv_honors_smallhead3 = null;
    target.iv_honors_small_name1 = null;
    target.iv_honors_small_name2 = null;
    target.iv_honors_small_name3 = null;
    target.tv_honors_line2 = null;
    target.tv_honors_line3 = null;
    target.layout_honors_smallhead1 = null;
    target.layout_honors_smallhead2 = null;
    target.layout_honors_smallhead3 = null;
    target.layout_honors_list = null;
    target.layout_honors_list_null = null;
    target.layout_honors_list_top = null;
    target.honors_small_process1 = null;
    target.honors_small_process2 = null;
    target.honors_small_process3 = null;
    target.layout_honors_list_total = null;
    target.easyrectclerviewHonorsGiftinfo = null;
    target.ll_honorsinfos_head = null;
    target.ll_honorsinfos_down = null;

    // This is cleared only after every field has been released, so the guard above trips only on a
    // call after a complete unbind.
    this.target = null;
  }
}
