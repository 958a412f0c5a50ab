/*
 * Binds one activity to its layout. The constructor finds the horizontal pager by id in source and
 * stores it on the target. unbind nulls that field and then the target, so a second unbind throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.PlayShortVideoActivity;
import com.mm.michat.home.ui.widget.HorizontalViewPager;

/**
 * Fills the view fields of a PlayShortVideoActivity from the layout and clears them again in
 * unbind().
 */
public class PlayShortVideoActivityUnbinder<T extends PlayShortVideoActivity> implements Unbinder {
  public T target;

  public PlayShortVideoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a HorizontalViewPager; the quoted text
    // names the field in the error.
    target.horizontalViewPager = finder.findRequiredViewAsType(source, R.id.horizontalViewPager, "field 'horizontalViewPager'", HorizontalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's hold on the view once the layout is going away.
    target.horizontalViewPager = null;

    this.target = null;
  }
}
