/*
 * Fills the activity's WebView and EasyRecyclerView fields from required views and clears them
 * again on unbind.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.zhiya.R;

public class PayMoneyActivityBinder<T extends PayMoneyActivity> implements Unbinder {
  public T target;

  public PayMoneyActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups throw if the view is missing or is not of the given type.
    target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainadurl = null;
    target.easyrectclerview = null;

    this.target = null;
  }
}
