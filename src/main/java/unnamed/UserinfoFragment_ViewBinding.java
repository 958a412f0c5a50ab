package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.UserinfoFragment;
import com.mm.michat.widget.MyViewPager;

/**
 * Fills the view fields of an UserinfoFragment from the layout and clears them again in unbind().
 */
public class UserinfoFragment_ViewBinding<T extends UserinfoFragment> implements Unbinder {
  public T target;

  public UserinfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    target.ucAvater = finder.findRequiredViewAsType(source, R.id.uc_avater, "field 'ucAvater'", CircleImageView.class);
    target.tvUserinfoNickname = finder.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'tvUserinfoNickname'", TextView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedcarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedcarmen'", ImageView.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbManage = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManage'", RoundButton.class);
    target.rbLadyage = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyage'", RoundButton.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.userinfoTablayout = finder.findRequiredViewAsType(source, R.id.userinfo_tablayout, "field 'userinfoTablayout'", CommonTabLayout.class);
    target.titleUserinfoAvater = finder.findRequiredViewAsType(source, R.id.title_userinfo_avater, "field 'titleUserinfoAvater'", CircleImageView.class);
    target.titleUserinfoNickname = finder.findRequiredViewAsType(source, R.id.title_userinfo_nickname, "field 'titleUserinfoNickname'", TextView.class);
    target.tvFollowuser = finder.findRequiredViewAsType(source, R.id.tv_followuser, "field 'tvFollowuser'", TextView.class);
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvChat = finder.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    target.appbarLayout = finder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.userHeadContainer = finder.findRequiredViewAsType(source, R.id.user_head_container, "field 'userHeadContainer'", LinearLayout.class);
    target.titleCenterLayout = finder.findRequiredViewAsType(source, R.id.title_center_layout, "field 'titleCenterLayout'", LinearLayout.class);
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.middleLayout = finder.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.ucAvater = null;
    target.tvUserinfoNickname = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedcarmen = null;
    target.rbID = null;
    target.rbManage = null;
    target.rbLadyage = null;
    target.rbHeigh = null;
    target.tvMemotext = null;
    target.userinfoTablayout = null;
    target.titleUserinfoAvater = null;
    target.titleUserinfoNickname = null;
    target.tvFollowuser = null;
    target.headbanner = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvChat = null;
    target.container = null;
    target.appbarLayout = null;
    target.toolbar = null;
    target.scroll = null;
    target.userHeadContainer = null;
    target.titleCenterLayout = null;
    target.titleLayout = null;
    target.middleLayout = null;

    this.target = null;
  }
}
