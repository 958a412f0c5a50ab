/*
 * The constructor looks up three views in source, each of which must be present, and stores them
 * into the holder's fields. unbind() nulls those fields and drops the holder, so it works only
 * once.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.EnvelopesDetailViewHolder;

/**
 * Fills the view fields of an EnvelopesDetailViewHolder from the layout and clears them again in
 * unbind().
 */
public class EnvelopesDetailViewHolder_Unbinder<T extends EnvelopesDetailViewHolder> implements Unbinder {
  public T target;

  public EnvelopesDetailViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_money = null;

    this.target = null;
  }
}
