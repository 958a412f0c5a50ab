/*
 * Binds the views of a live-list follow row holder. The constructor looks up each required view by
 * resource id through the Butter Knife Finder and stores it in the holder's fields. The binder
 * keeps the holder until unbind clears those same fields, which can happen only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.zhiya.R;

public class LiveFollowViewHolderBinder<T extends LiveListFragment.LiveFollowListViewHolder> implements Unbinder {
  public T viewHolder;

  /**
   * For each lookup, the quoted string names the field in the error thrown when a view is absent
   * or of the wrong type.
   */
  public LiveFollowViewHolderBinder(T viewHolder, Finder finder, Object source) {
    this.viewHolder = viewHolder;

    viewHolder.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    viewHolder.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    viewHolder.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    viewHolder.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewHolder.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    viewHolder.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    viewHolder.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    viewHolder.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    viewHolder.iv_hour = finder.findRequiredViewAsType(source, R.id.iv_hour, "field 'iv_hour'", ImageView.class);
  }

  @Override public void unbind() {
    T viewHolder = this.viewHolder;
    // A second unbind finds null here and throws, so callers must unbind exactly once.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing every field lets the views be released even if the holder outlives its layout.
    viewHolder.root = null;
    viewHolder.iv_rob_envelopes = null;
    viewHolder.tv_pk = null;
    viewHolder.tv_name = null;
    viewHolder.iv_sex = null;
    viewHolder.img_cover = null;
    viewHolder.tv_living = null;
    viewHolder.tv_live_type = null;
    viewHolder.iv_hour = null;

    // Dropping the holder marks this binder as spent, which triggers the check above on any repeat
    // call.
    this.viewHolder = null;
  }
}
