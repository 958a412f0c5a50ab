/*
 * Looks up five required views by id in the given source and stores them in the holder's fields,
 * then clears them again in unbind. A binding is used once: constructing it binds, the first
 * unbind clears the views and drops the holder, and a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.HourUserViewHolder;

/**
 * Fills the view fields of a HourUserViewHolder from the layout and clears them again in unbind().
 */
public class HourUserBinding<T extends HourUserViewHolder> implements Unbinder {
  public T target;

  /**
   * Each lookup passes the source, the view id, a description used in the error if the view is
   * missing or of the wrong type, and the class the view is cast to.
   */
  public HourUserBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.cir_head_user = finder.findRequiredViewAsType(source, R.id.cir_head_user, "field 'cir_head_user'", CircleImageView.class);
    target.tv_user = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head_user = null;
    target.tv_user = null;
    target.tv_num = null;

    // Dropping the holder reference is what makes the null check above fail on a repeat call.
    this.target = null;
  }
}
