package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.DivinePeachFragment;
import com.mitera.lvzhou.fragment.LvzhouFollowFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.opensource.svgaplayer.SVGAImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves the ViewBinders of DivinePeachFragment, LvzhouFollowFragment, LiveVideoListFragment,
 * ShortVideoFragment and OpenGuardFragment, which all construct this class: each constructor fills
 * one target's view fields from the layout, and unbind() clears the fields of the target it was
 * built with. Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
@SuppressWarnings("unchecked")
public class FragmentUnbinder<T> implements Unbinder {
  public T target;

  public View viewIvMenu;

  public FragmentUnbinder(final DivinePeachFragment target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tvGood = finder.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvNotGood = finder.findRequiredViewAsType(source, R.id.tv_not_good, "field 'tvNotGood'", TextView.class);
    target.img_other_head1 = finder.findRequiredViewAsType(source, R.id.img_other_head1, "field 'img_other_head1'", CircleImageView.class);
    target.img_other_head2 = finder.findRequiredViewAsType(source, R.id.img_other_head2, "field 'img_other_head2'", CircleImageView.class);
    target.img_other_head3 = finder.findRequiredViewAsType(source, R.id.img_other_head3, "field 'img_other_head3'", CircleImageView.class);
    target.ll_test = finder.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivStart1 = finder.findRequiredViewAsType(source, R.id.iv_start_1, "field 'ivStart1'", ImageView.class);
    target.ivStart2 = finder.findRequiredViewAsType(source, R.id.iv_start_2, "field 'ivStart2'", ImageView.class);
    target.ivStart3 = finder.findRequiredViewAsType(source, R.id.iv_start_3, "field 'ivStart3'", ImageView.class);
    target.ivStart4 = finder.findRequiredViewAsType(source, R.id.iv_start_4, "field 'ivStart4'", ImageView.class);
    target.ivStart5 = finder.findRequiredViewAsType(source, R.id.iv_start_5, "field 'ivStart5'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  public FragmentUnbinder(LvzhouFollowFragment target, Finder finder, Object source) {
    this.target = (T) target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  public FragmentUnbinder(LiveVideoListFragment target, Finder finder, Object source) {
    this.target = (T) target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.newAdLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'newAdLayout'", NewAdLayout.class);
    target.ad_abl = finder.findRequiredViewAsType(source, R.id.ad_abl, "field 'ad_abl'", AppBarLayout.class);
  }

  public FragmentUnbinder(ShortVideoFragment target, Finder finder, Object source) {
    this.target = (T) target;

    target.videoMagicIndicator = finder.findRequiredViewAsType(source, R.id.video_magic_indicator, "field 'videoMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
    target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
    target.chat_gift_anim = finder.findRequiredViewAsType(source, R.id.chat_gift_anim, "field 'chat_gift_anim'", ChatGiftAnimation.class);
  }

  public FragmentUnbinder(OpenGuardFragment target, Finder finder, Object source) {
    this.target = (T) target;

    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
    target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof DivinePeachFragment) {
      DivinePeachFragment bound = (DivinePeachFragment) target;
      bound.iv_head = null;
      bound.tvGood = null;
      bound.tvNotGood = null;
      bound.img_other_head1 = null;
      bound.img_other_head2 = null;
      bound.img_other_head3 = null;
      bound.ll_test = null;
      bound.ivStatusbg = null;
      bound.ivStart1 = null;
      bound.ivStart2 = null;
      bound.ivStart3 = null;
      bound.ivStart4 = null;
      bound.ivStart5 = null;

      viewIvMenu.setOnClickListener(null);
      viewIvMenu = null;
    } else if (target instanceof LvzhouFollowFragment) {
      LvzhouFollowFragment bound = (LvzhouFollowFragment) target;
      bound.recyclerView = null;
    } else if (target instanceof LiveVideoListFragment) {
      LiveVideoListFragment bound = (LiveVideoListFragment) target;
      bound.viewPager = null;
      bound.rlTitle = null;
      bound.magic_indicator = null;
      bound.ivStatusbg = null;
      bound.newAdLayout = null;
      bound.ad_abl = null;
    } else if (target instanceof ShortVideoFragment) {
      ShortVideoFragment bound = (ShortVideoFragment) target;
      bound.videoMagicIndicator = null;
      bound.viewPager = null;
      bound.flShortvideocontent = null;
      bound.ivStatusbg = null;
      bound.rltitleBar = null;
      bound.iv_svg = null;
      bound.chat_gift_anim = null;
    } else if (target instanceof OpenGuardFragment) {
      OpenGuardFragment bound = (OpenGuardFragment) target;
      bound.root_view = null;
      bound.ll_price = null;
      bound.recycler_view_privilege = null;
    }

    this.target = null;
  }
}
