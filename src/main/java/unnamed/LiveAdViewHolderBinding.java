/*
 * Finds the required ad layout view in the source and assigns it to the view holder's adLayout
 * field; unbind clears that field again.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.zhiya.R;

/**
 * 直播vh适配注解(ButterKnife)适配
 */
public class LiveAdViewHolderBinding<T extends LiveAdInfoViewHolder> implements Unbinder {
  public T target;

  public LiveAdViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.adLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'adLayout'", NewAdLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adLayout = null;

    this.target = null;
  }
}
