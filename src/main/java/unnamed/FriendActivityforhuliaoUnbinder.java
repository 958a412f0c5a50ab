/*
 * Binds the back button, the magic indicator and the view pager of a FriendActivityforhuliao, and
 * routes back-button taps to onViewClicked. unbind() reverses this and throws on a second call.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FriendActivityforhuliao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a FriendActivityforhuliao from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class FriendActivityforhuliaoUnbinder<T extends FriendActivityforhuliao> implements Unbinder {
  public T target;

  public View viewIvback;

  /**
   * Construction fails at the first id missing from the layout, and the description string only
   * labels that failure. target is final so the anonymous listener can call it.
   */
  public FriendActivityforhuliaoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.ivback, "field 'ivBack'", ImageView.class);
    viewIvback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rankMagicIndicator = finder.findRequiredViewAsType(source, R.id.rank_magic_indicator, "field 'rankMagicIndicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rankMagicIndicator = null;
    target.viewPager = null;

    // Removing the listener frees its hold on the target. viewIvback is used here because
    // target.ivBack has just been cleared.
    viewIvback.setOnClickListener(null);
    viewIvback = null;

    this.target = null;
  }
}
