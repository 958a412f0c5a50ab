/*
 * The constructor finds the medal image and the fans name text in source, both required, and
 * stores them into the holder. unbind() nulls them and drops the holder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;

/**
 * Fills the view fields of a FansMedalViewHolder from the layout and clears them again in unbind().
 */
public class FansMedalViewHolder_Unbinder<T extends FansMedalViewHolder> implements Unbinder {
  public T target;

  public FansMedalViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_fans_medal = finder.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'iv_fans_medal'", ImageView.class);
    target.tv_fans_name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tv_fans_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_fans_medal = null;
    target.tv_fans_name = null;

    this.target = null;
  }
}
