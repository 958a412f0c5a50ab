/*
 * One generic binder serves three fragment classes. The constructor chosen by the argument's
 * static type binds that fragment's fields and stores the fragment as target through an unchecked
 * cast. unbind() picks its branch by the target's runtime class with instanceof, and nulls only
 * the fields that the matching constructor set. T has no bound, so nothing ties a caller's type
 * argument to the fragment passed in.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.opensource.svgaplayer.SVGAImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Serves the ViewBinders of LiveVideoListFragment, ShortVideoFragment and OpenGuardFragment, which
 * all construct this class (so did those of lvzhou's DivinePeachFragment and LvzhouFollowFragment,
 * a version's shell that stays out of the build): each constructor fills
 * one target's view fields from the layout, and unbind() clears the fields of the target it was
 * built with.
 */
@SuppressWarnings("unchecked")
public class FragmentUnbinder<T> implements Unbinder {
  /**
   * After erasure the cast to T checks nothing, so a caller that reads target as the wrong type
   * fails where it uses the value, not at construction.
   */
  public T target;

  /**
   * The overload is picked at compile time from the argument's declared type, so passing a
   * LiveVideoListFragment variable selects this constructor.
   */
  public FragmentUnbinder(LiveVideoListFragment target, Finder finder, Object source) {
    this.target = (T) target;

    // Six fields are bound here, and the first branch of unbind() clears the same six.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.newAdLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'newAdLayout'", NewAdLayout.class);
    target.ad_abl = finder.findRequiredViewAsType(source, R.id.ad_abl, "field 'ad_abl'", AppBarLayout.class);
  }

  /**
   * This constructor binds its own viewPager and ivStatusbg from the same ids that
   * LiveVideoListFragment uses. Each lookup searches only the source it is given, so the two
   * fragments never share views.
   */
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

  /**
   * Three fields are bound here, and only the third branch of unbind() clears them.
   */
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

    // The branches are tried in order. A target of none of the three classes clears no fields but
    // is still dropped. A subclass of one of the classes takes its parent's branch.
    if (target instanceof LiveVideoListFragment) {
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

    // Nulling target last makes the guard above reject a second call.
    this.target = null;
  }
}
