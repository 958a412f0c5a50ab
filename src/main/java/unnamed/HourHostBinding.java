/*
 * Binds nine views of a HourHostViewHolder row: a ranking image and text, two circular heads, four
 * texts and the background layout. Each is found by id, type-checked and stored in the holder.
 * unbind() nulls the nine fields and then the target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.HourHostViewHolder;

/**
 * Fills the view fields of a HourHostViewHolder from the layout and clears them again in unbind().
 */
public class HourHostBinding<T extends HourHostViewHolder> implements Unbinder {
  public T target;

  /**
   * The holder's fields are filled before the constructor returns. A missing id or wrong view type
   * throws, leaving earlier fields set.
   */
  public HourHostBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    // cir_head and cir_head_user are both framework CircleImageViews, and tv_host and tv_user are
    // both TextViews. Swapping their ids in the layout would pass the type checks yet fill the
    // wrong fields.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.cir_head_user = finder.findRequiredViewAsType(source, R.id.cir_head_user, "field 'cir_head_user'", CircleImageView.class);
    target.tv_host = finder.findRequiredViewAsType(source, R.id.tv_host, "field 'tv_host'", TextView.class);
    target.tv_user = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_hot = finder.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    // rl_bg must be a RelativeLayout or a subclass, or the lookup throws.
    target.rl_bg = finder.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, because target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_ranking = null;
    target.tv_ranking = null;
    target.cir_head = null;
    target.tv_living = null;
    target.cir_head_user = null;
    target.tv_host = null;
    target.tv_user = null;
    target.tv_hot = null;
    target.rl_bg = null;

    this.target = null;
  }
}
