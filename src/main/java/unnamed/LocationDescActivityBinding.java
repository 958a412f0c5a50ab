/*
 * Binds views of a location-description screen into the target activity's fields by resource id,
 * and routes clicks on the back icon to its onViewClicked. The constructor must run against the
 * inflated layout, since each lookup is a required one that fails when its view is missing. unbind
 * reverses this by nulling the same fields and detaching the click listener, and it may run only
 * once.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.widget.ClearEditText;
import com.mm.zhiya.R;

public class LocationDescActivityBinding<T extends GetLocationDescActivity> implements Unbinder {
  public T target;

  public View topBackView;

  public LocationDescActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pbLading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLading'", ProgressBar.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    // Kept so unbind can detach the listener after it has already nulled the target's ivTopback
    // field.
    topBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cetLocation = finder.findRequiredViewAsType(source, R.id.cet_location, "field 'cetLocation'", ClearEditText.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    target.rvLocationresult = finder.findRequiredViewAsType(source, R.id.rv_locationresult, "field 'rvLocationresult'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLading = null;
    target.ivTopback = null;
    target.cetLocation = null;
    target.tvHint = null;
    target.rvLocationresult = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    this.target = null;
  }
}
