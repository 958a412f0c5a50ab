/*
 * Binds three required SuperTextView rows of the activity into its fields and routes their clicks
 * to target.onViewClicked; unbind reverses this.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.zhiya.R;

public class CleanAppCacheActivityBinder<T extends CleanAppCacheActivity> implements Unbinder {
  public T target;

  public View cleanSessionListView;

  public View cleanChattingRecordsView;

  public View cleanAppCacheView;

  /**
   * Each view is found by id, cast into its target field and kept here for unbind. It then gets a
   * DebouncingOnClickListener that drops rapid repeat clicks before calling onViewClicked with the
   * clicked view. findRequiredView throws when the id is absent, naming the field and method from
   * the description string.
   */
  public CleanAppCacheActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cleansessionlist, "field 'cleansessionlist' and method 'onViewClicked'");
    target.cleansessionlist = finder.castView(view, R.id.cleansessionlist, "field 'cleansessionlist'", SuperTextView.class);
    cleanSessionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanchattingrecords, "field 'cleanchattingrecords' and method 'onViewClicked'");
    target.cleanchattingrecords = finder.castView(view, R.id.cleanchattingrecords, "field 'cleanchattingrecords'", SuperTextView.class);
    cleanChattingRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cleanappcache, "field 'cleanappcache' and method 'onViewClicked'");
    target.cleanappcache = finder.castView(view, R.id.cleanappcache, "field 'cleanappcache'", SuperTextView.class);
    cleanAppCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleansessionlist = null;
    target.cleanchattingrecords = null;
    target.cleanappcache = null;

    // Listeners are removed before the stored views are released, so these rows stop calling into
    // the activity.
    cleanSessionListView.setOnClickListener(null);
    cleanSessionListView = null;
    cleanChattingRecordsView.setOnClickListener(null);
    cleanChattingRecordsView = null;
    cleanAppCacheView.setOnClickListener(null);
    cleanAppCacheView = null;

    this.target = null;
  }
}
