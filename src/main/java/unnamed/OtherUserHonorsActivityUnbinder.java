/*
 * Binds the honor screen's update TextView, EasyRecyclerView, ScrollView and score TextView onto
 * the activity. The update view is the only click source. It is looked up and given its listener
 * before the other three, so a missing later id aborts construction with that listener already
 * attached.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

/**
 * Fills the view fields of an OtherUserHonorsActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class OtherUserHonorsActivityUnbinder<T extends OtherUserHonorsActivity> implements Unbinder {
  public T target;

  /**
   * The same object as target.tv_honors_update. unbind() reaches the listener through this field
   * after that activity field is already null.
   */
  public View viewTvHonorsUpdate;

  public OtherUserHonorsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView because the untyped view is needed for both this
    // field and the listener.
    view = finder.findRequiredView(source, R.id.tv_honors_update, "field 'tv_honors_update' and method 'onViewClicked'");
    target.tv_honors_update = finder.castView(view, R.id.tv_honors_update, "field 'tv_honors_update'", TextView.class);
    viewTvHonorsUpdate = view;
    // The listener captures the final target directly, so the view keeps the activity reachable
    // until unbind() sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.sc_honors_scrollview = finder.findRequiredViewAsType(source, R.id.sc_honors_scrollview, "field 'sc_honors_scrollview'", ScrollView.class);
    target.tv_honors_score = finder.findRequiredViewAsType(source, R.id.tv_honors_score, "field 'tv_honors_score'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_honors_update = null;
    target.easyrectclerviewHonors = null;
    target.sc_honors_scrollview = null;
    target.tv_honors_score = null;

    viewTvHonorsUpdate.setOnClickListener(null);
    viewTvHonorsUpdate = null;

    this.target = null;
  }
}
