package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Fills the view fields of a MyselfUserInfoActivityK1 from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class MyselfUserInfoActivityK1_ViewBinding<T extends MyselfUserInfoActivityK1> implements Unbinder {
  public T target;

  public View viewIvBack;

  public View viewStvMoregifts;

  public View viewStvMorehonors;

  public View viewRbEditUserinfo;

  public View viewIvMemosound;

  public View viewStvMorethends;

  public MyselfUserInfoActivityK1_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    target.label_flow_layout = finder.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'label_flow_layout'", TagFlowLayout.class);
    target.info_flow_layout = finder.findRequiredViewAsType(source, R.id.info_flow_layout, "field 'info_flow_layout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    viewStvMoregifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    viewStvMorehonors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_connect_rate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'tv_connect_rate'", TextView.class);
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.temp_top_view = finder.findRequiredView(source, R.id.temp_top_view, "field 'temp_top_view'");
    target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.rl_base_top = finder.findRequiredViewAsType(source, R.id.rl_base_top, "field 'rl_base_top'", RelativeLayout.class);
    target.ll_title = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.iv_back_has_bg = finder.findRequiredViewAsType(source, R.id.iv_back_has_bg, "field 'iv_back_has_bg'", ImageView.class);
    target.iv_more_has_bg = finder.findRequiredViewAsType(source, R.id.iv_more_has_bg, "field 'iv_more_has_bg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
    target.rbEditUserinfo = finder.castView(view, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
    viewRbEditUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_memosound, "field 'iv_memosound' and method 'onViewClicked'");
    target.iv_memosound = finder.castView(view, R.id.iv_memosound, "field 'iv_memosound'", ImageView.class);
    viewIvMemosound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_label_text = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tv_label_text'", TextView.class);
    target.tv_charm_text = finder.findRequiredViewAsType(source, R.id.tv_charm_text, "field 'tv_charm_text'", TextView.class);
    target.tv_connect_text = finder.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tv_connect_text'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_video = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.ll_audio = finder.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    target.tv_audio_price = finder.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tv_audio_price'", TextView.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    view = finder.findRequiredView(source, R.id.stv_morethends, "method 'onViewClicked'");
    viewStvMorethends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headbanner = null;
    target.tvNickname = null;
    target.label_flow_layout = null;
    target.info_flow_layout = null;
    target.ivBack = null;
    target.ivMore = null;
    target.rbID = null;
    target.layoutGifts = null;
    target.easyrectclerviewGift = null;
    target.stvMoregifts = null;
    target.layoutHonors = null;
    target.easyrectclerviewHonors = null;
    target.stvMorehonors = null;
    target.ivHeader = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.tv_charm = null;
    target.tv_connect_rate = null;
    target.tv_introduce = null;
    target.rbLadyAge = null;
    target.rbManAge = null;
    target.temp_top_view = null;
    target.top_view = null;
    target.rl_base_top = null;
    target.ll_title = null;
    target.iv_back_has_bg = null;
    target.iv_more_has_bg = null;
    target.rbEditUserinfo = null;
    target.iv_memosound = null;
    target.tv_label_text = null;
    target.tv_charm_text = null;
    target.tv_connect_text = null;
    target.tv_name = null;
    target.ll_video = null;
    target.tv_video_price = null;
    target.ll_audio = null;
    target.tv_audio_price = null;
    target.osvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewStvMoregifts.setOnClickListener(null);
    viewStvMoregifts = null;
    viewStvMorehonors.setOnClickListener(null);
    viewStvMorehonors = null;
    viewRbEditUserinfo.setOnClickListener(null);
    viewRbEditUserinfo = null;
    viewIvMemosound.setOnClickListener(null);
    viewIvMemosound = null;
    viewStvMorethends.setOnClickListener(null);
    viewStvMorethends = null;

    this.target = null;
  }
}
