/*
 * Binds the friend-chooser screen. The constructor looks up the tab layout, the pager and the
 * title text and stores them on the target, then attaches a debounced click handler to the back
 * arrow. unbind() reverses both steps and may run only once.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseFriendListActivity;

/**
 * Fills the view fields of a ChooseFriendListActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClick; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ChooseFriendListActivity_ViewBinding<T extends ChooseFriendListActivity> implements Unbinder {
  public T target;

  public View viewIvTitleGoback;

  /**
   * findRequiredView throws if an id is missing from the layout. The quoted strings name the field
   * or method in that error.
   */
  public ChooseFriendListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClick'");
    viewIvTitleGoback = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;
    target.tv_title = null;

    // Removing the listener drops the anonymous handler's reference to target.
    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;

    this.target = null;
  }
}
