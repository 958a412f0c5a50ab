/*
 * Binds four views of a SystemSettingItemActivity and routes taps on the back icon to
 * target.onViewClicked(). unbind() clears the fields, detaches that click listener and may run
 * only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

/**
 * Fills the view fields of a SystemSettingItemActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SystemSettingItemActivityBinder<T extends SystemSettingItemActivity> implements Unbinder {
  public T target;

  /**
   * Kept apart from target.ivback because unbind() nulls that field before it removes the
   * listener.
   */
  public View viewIvback;

  public SystemSettingItemActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    // Fetched untyped first because the same view both fills ivback and receives the listener. The
    // quoted text names both uses in the missing-view error.
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onViewClicked'");
    target.ivback = finder.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    viewIvback = view;
    // Butter Knife's debouncing listener lets one click through and drops further clicks until the
    // main thread has moved on, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.rltitle = finder.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.ivback = null;
    target.tvtitle = null;
    target.rltitle = null;

    // Without this the view would keep a listener that still points at the cleared target.
    viewIvback.setOnClickListener(null);
    viewIvback = null;

    this.target = null;
  }
}
