/*
 * Looks up six required views under source through the Finder and stores them on a
 * MyAccessActivity's fields, cast to their declared types; none of them gets a listener. unbind
 * nulls those fields and then target, so a second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.zhiya.R;

public class MyAccessActivityBinding<T extends MyAccessActivity> implements Unbinder {
  public T target;

  public MyAccessActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so the constructor stops at the first
    // absent view and leaves the later fields unset.
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutHint = finder.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", RelativeLayout.class);
    target.layoutOpenvip = finder.findRequiredViewAsType(source, R.id.layout_openvip, "field 'layoutOpenvip'", RelativeLayout.class);
    target.tvOpenvip = finder.findRequiredViewAsType(source, R.id.tv_openvip, "field 'tvOpenvip'", TextView.class);
    target.tvNoVipHint = finder.findRequiredViewAsType(source, R.id.tv_noVipHint, "field 'tvNoVipHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrecyclerview = null;
    target.tvCount = null;
    target.layoutHint = null;
    target.layoutOpenvip = null;
    target.tvOpenvip = null;
    target.tvNoVipHint = null;

    this.target = null;
  }
}
