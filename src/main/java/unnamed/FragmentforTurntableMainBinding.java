/*
 * Binds 54 view fields of a FragmentforTurntableMain in the constructor, each found by id in
 * source. unbind() sets the same 54 fields back to null in the same order and then drops the
 * target. No listeners are attached, so unbinding only clears references. The fragment must not
 * read these fields after unbind(), since every one of them is then null.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.liveroom.view.CornersWebView;

/**
 * Fills the view fields of a FragmentforTurntableMain from the layout and clears them again in
 * unbind().
 */
public class FragmentforTurntableMainBinding<T extends FragmentforTurntableMain> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(). A null value means unbind() already ran.
   */
  public T target;

  /**
   * Lookups run in declaration order. An IllegalStateException from any of them aborts the
   * constructor, so the fields after the failing id are left untouched. Since no binding object is
   * returned, unbind() can't be reached for that partial binding.
   */
  public FragmentforTurntableMainBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The tab layout and the pager are fetched with their own types, so the fragment uses them
    // without casts.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.layout_cardview = finder.findRequiredViewAsType(source, R.id.layout_cardview, "field 'layout_cardview'", RelativeLayout.class);
    target.view_progress = finder.findRequiredViewAsType(source, R.id.view_progress, "field 'view_progress'", ProgressBar.class);
    target.layout_close = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layout_close'", LinearLayout.class);
    target.iv_show_info = finder.findRequiredViewAsType(source, R.id.iv_show_info, "field 'iv_show_info'", ImageView.class);
    target.iv_right = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.layout_main_total = finder.findRequiredViewAsType(source, R.id.layout_main_total, "field 'layout_main_total'", RelativeLayout.class);
    target.tv_mycoupon = finder.findRequiredViewAsType(source, R.id.tv_mycoupon, "field 'tv_mycoupon'", TextView.class);
    target.tv_goldnum = finder.findRequiredViewAsType(source, R.id.tv_goldnum, "field 'tv_goldnum'", TextView.class);
    target.marqueeview = finder.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
    target.layout_total_bg = finder.findRequiredViewAsType(source, R.id.layout_total_bg, "field 'layout_total_bg'", RelativeLayout.class);
    target.layout_total_right = finder.findRequiredViewAsType(source, R.id.layout_total_right, "field 'layout_total_right'", RelativeLayout.class);
    target.layout_right_mylist = finder.findRequiredViewAsType(source, R.id.layout_right_mylist, "field 'layout_right_mylist'", LinearLayout.class);
    target.layout_right_awardlist = finder.findRequiredViewAsType(source, R.id.layout_right_awardlist, "field 'layout_right_awardlist'", LinearLayout.class);
    target.layout_game_info = finder.findRequiredViewAsType(source, R.id.layout_game_info, "field 'layout_game_info'", LinearLayout.class);
    target.iv_back_game_info = finder.findRequiredViewAsType(source, R.id.iv_back_game_info, "field 'iv_back_game_info'", ImageView.class);
    // web_view is typed as CornersWebView, so the view under this id must be that class or a
    // subclass. A plain WebView fails the type check with IllegalStateException.
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", CornersWebView.class);
    target.progress_bar_webinfo = finder.findRequiredViewAsType(source, R.id.progress_bar_webinfo, "field 'progress_bar_webinfo'", ProgressBar.class);
    // These two lookups use findRequiredView without a type. Any View under the id is accepted,
    // and the fields offer only View methods.
    target.view_error_webinfo = finder.findRequiredView(source, R.id.view_error_webinfo, "field 'view_error_webinfo'");
    target.view_error_luckwheel = finder.findRequiredView(source, R.id.view_error_luckwheel, "field 'view_error_luckwheel'");
    target.layout_mylist = finder.findRequiredViewAsType(source, R.id.layout_mylist, "field 'layout_mylist'", LinearLayout.class);
    target.iv_back_mylist = finder.findRequiredViewAsType(source, R.id.iv_back_mylist, "field 'iv_back_mylist'", ImageView.class);
    // recycler_mylist and recycler_awardlist are EasyRecyclerViews. Each is bound next to its own
    // layout_ and iv_back_ field, and each of those trios is three separate fields.
    target.recycler_mylist = finder.findRequiredViewAsType(source, R.id.recycler_mylist, "field 'recycler_mylist'", EasyRecyclerView.class);
    target.layout_awardlist = finder.findRequiredViewAsType(source, R.id.layout_awardlist, "field 'layout_awardlist'", LinearLayout.class);
    target.iv_back_awardlist = finder.findRequiredViewAsType(source, R.id.iv_back_awardlist, "field 'iv_back_awardlist'", ImageView.class);
    target.recycler_awardlist = finder.findRequiredViewAsType(source, R.id.recycler_awardlist, "field 'recycler_awardlist'", EasyRecyclerView.class);
    // The layout_turn fields for 1, 10 and 50 pair by suffix with the tv_up_zhuan and tv_down_quan
    // fields that follow. Adding another count needs new ids and fields both here and in unbind().
    target.layout_turn1 = finder.findRequiredViewAsType(source, R.id.layout_turn1, "field 'layout_turn1'", LinearLayout.class);
    target.layout_turn10 = finder.findRequiredViewAsType(source, R.id.layout_turn10, "field 'layout_turn10'", LinearLayout.class);
    target.layout_turn50 = finder.findRequiredViewAsType(source, R.id.layout_turn50, "field 'layout_turn50'", LinearLayout.class);
    target.tv_up_zhuan1 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan1, "field 'tv_up_zhuan1'", TextView.class);
    target.tv_down_quan1 = finder.findRequiredViewAsType(source, R.id.tv_down_quan1, "field 'tv_down_quan1'", TextView.class);
    target.tv_up_zhuan10 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan10, "field 'tv_up_zhuan10'", TextView.class);
    target.tv_down_quan10 = finder.findRequiredViewAsType(source, R.id.tv_down_quan10, "field 'tv_down_quan10'", TextView.class);
    target.tv_up_zhuan50 = finder.findRequiredViewAsType(source, R.id.tv_up_zhuan50, "field 'tv_up_zhuan50'", TextView.class);
    target.tv_down_quan50 = finder.findRequiredViewAsType(source, R.id.tv_down_quan50, "field 'tv_down_quan50'", TextView.class);
    target.layout_mycoupon_turntimes = finder.findRequiredViewAsType(source, R.id.layout_mycoupon_turntimes, "field 'layout_mycoupon_turntimes'", LinearLayout.class);
    target.tv_mycoupon_left = finder.findRequiredViewAsType(source, R.id.tv_mycoupon_left, "field 'tv_mycoupon_left'", TextView.class);
    target.tv_get_coupon = finder.findRequiredViewAsType(source, R.id.tv_get_coupon, "field 'tv_get_coupon'", TextView.class);
    target.layout_mycoupon = finder.findRequiredViewAsType(source, R.id.layout_mycoupon, "field 'layout_mycoupon'", RelativeLayout.class);
    target.iv_gift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_goldname = finder.findRequiredViewAsType(source, R.id.tv_goldname, "field 'tv_goldname'", TextView.class);
    // These suffixes run 1, 10 and 100, unlike the 1, 10 and 50 of the layout_turn fields. Each is
    // a separate TextView field.
    target.tv_num1 = finder.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    target.tv_num10 = finder.findRequiredViewAsType(source, R.id.tv_num10, "field 'tv_num10'", TextView.class);
    target.tv_num100 = finder.findRequiredViewAsType(source, R.id.tv_num100, "field 'tv_num100'", TextView.class);
    target.edit = finder.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.layout_send_result = finder.findRequiredViewAsType(source, R.id.layout_send_result, "field 'layout_send_result'", RelativeLayout.class);
    target.layout_result_close = finder.findRequiredViewAsType(source, R.id.layout_result_close, "field 'layout_result_close'", LinearLayout.class);
    target.tv_send_again = finder.findRequiredViewAsType(source, R.id.tv_send_again, "field 'tv_send_again'", TextView.class);
    // recycle_reslut is the only field typed as the support RecyclerView rather than
    // EasyRecyclerView. Renaming it means changing the id, the field and the description string
    // together.
    target.recycle_reslut = finder.findRequiredViewAsType(source, R.id.recycle_reslut, "field 'recycle_reslut'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would throw NullPointerException at the first field write
    // instead of a clear IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing mirrors the constructor field for field. A field bound above but not cleared here
    // would keep its view, and that view's tree, reachable after unbind().
    target.commonTabLayout = null;
    target.viewPager = null;
    target.layout_cardview = null;
    target.view_progress = null;
    target.layout_close = null;
    target.iv_show_info = null;
    target.iv_right = null;
    target.layout_main_total = null;
    target.tv_mycoupon = null;
    target.tv_goldnum = null;
    target.marqueeview = null;
    target.layout_total_bg = null;
    target.layout_total_right = null;
    target.layout_right_mylist = null;
    target.layout_right_awardlist = null;
    target.layout_game_info = null;
    target.iv_back_game_info = null;
    // Nulling web_view only drops this reference; the WebView itself is not destroyed by this
    // binding.
    target.web_view = null;
    target.progress_bar_webinfo = null;
    target.view_error_webinfo = null;
    target.view_error_luckwheel = null;
    target.layout_mylist = null;
    target.iv_back_mylist = null;
    target.recycler_mylist = null;
    target.layout_awardlist = null;
    target.iv_back_awardlist = null;
    target.recycler_awardlist = null;
    target.layout_turn1 = null;
    target.layout_turn10 = null;
    target.layout_turn50 = null;
    target.tv_up_zhuan1 = null;
    target.tv_down_quan1 = null;
    target.tv_up_zhuan10 = null;
    target.tv_down_quan10 = null;
    target.tv_up_zhuan50 = null;
    target.tv_down_quan50 = null;
    target.layout_mycoupon_turntimes = null;
    target.tv_mycoupon_left = null;
    target.tv_get_coupon = null;
    target.layout_mycoupon = null;
    target.iv_gift = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_desc = null;
    target.tv_goldname = null;
    target.tv_num1 = null;
    target.tv_num10 = null;
    target.tv_num100 = null;
    target.edit = null;
    target.tv_send = null;
    target.layout_send_result = null;
    target.layout_result_close = null;
    target.tv_send_again = null;
    target.recycle_reslut = null;

    // Set last, after all 54 fields, so the guard treats the binding as spent only once clearing
    // has finished.
    this.target = null;
  }
}
