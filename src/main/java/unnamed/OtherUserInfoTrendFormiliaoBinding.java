/*
 * Looks up the same two ids as the photo binding, the list and the RelativeLayout, and stores them
 * on a trend fragment; unbind() sets them back to null and drops the fragment reference.
 */
package unnamed;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;

/**
 * Fills the view fields of an OtherUserInfoTrendFormiliao from the layout and clears them again in
 * unbind().
 */
public class OtherUserInfoTrendFormiliaoBinding<T extends OtherUserInfoTrendFormiliao> implements Unbinder {
  public T target;

  public OtherUserInfoTrendFormiliaoBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.viewgroup = finder.findRequiredViewAsType(source, R.id.rlviewgroup, "field 'viewgroup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewPhoto = null;
    target.viewgroup = null;

    this.target = null;
  }
}
