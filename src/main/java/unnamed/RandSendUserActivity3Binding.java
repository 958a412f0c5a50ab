/*
 * Binds five views of a greeting screen onto its activity and sends taps on the skip text to the
 * activity's onViewClicked. The constructor must run before unbind(). unbind() clears those five
 * fields, detaches the skip listener through its saved view and then nulls the target, so a second
 * unbind() throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity3;

/**
 * Fills the view fields of a RandSendUserActivity3 from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class RandSendUserActivity3Binding<T extends RandSendUserActivity3> implements Unbinder {
  public T target;

  /**
   * The only reference left to the skip view once target.txt_skip is nulled, so unbind() uses this
   * one to remove the listener.
   */
  public View viewTxtSkip;

  public RandSendUserActivity3Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager_big = finder.findRequiredViewAsType(source, R.id.viewPager_big, "field 'viewPager_big'", ViewPager.class);
    // viewPager_small is bound as a RecyclerView, so the lookup checks the layout's view against
    // RecyclerView, not ViewPager.
    target.viewPager_small = finder.findRequiredViewAsType(source, R.id.viewPager_small, "field 'viewPager_small'", RecyclerView.class);
    target.layout_grid_small = finder.findRequiredViewAsType(source, R.id.layout_grid_small, "field 'layout_grid_small'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.txt_skip, "field 'txt_skip' and method 'onViewClicked'");
    target.txt_skip = finder.castView(view, R.id.txt_skip, "field 'txt_skip'", TextView.class);
    viewTxtSkip = view;
    // The listener keeps the final target, so the activity stays reachable from the skip view
    // until unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager_big = null;
    target.viewPager_small = null;
    target.layout_grid_small = null;
    target.txt_skip = null;
    target.txtTitle = null;

    // The saved view is used because txt_skip on the target was nulled just above.
    viewTxtSkip.setOnClickListener(null);
    viewTxtSkip = null;

    this.target = null;
  }
}
