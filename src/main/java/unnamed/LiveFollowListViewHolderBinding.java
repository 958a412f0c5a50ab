/*
 * Connects a followed-anchor row holder to its layout. The constructor looks up eleven views by id
 * through the Finder and stores them in the holder's fields, and unbind() nulls the same fields
 * and then its own target. The holder's views are usable only between these two calls, and
 * unbind() throws if it is called a second time.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;

/**
 * Fills the view fields of a LiveFollowListFragment.LiveFollowListViewHolder from the layout and
 * clears them again in unbind().
 */
public class LiveFollowListViewHolderBinding<T extends LiveFollowListFragment.LiveFollowListViewHolder> implements Unbinder {
  public T target;

  /**
   * Each lookup throws, naming the quoted field, when source lacks the id or the view is not the
   * requested class. For example, img_head must be a CircleImageView and ll_age a LinearLayout.
   */
  public LiveFollowListViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
  }

  /**
   * The list of fields cleared here must match the constructor's, so that every view reference the
   * constructor set is released.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since clearing it is unbind's last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_status = null;
    target.tv_pk = null;
    target.iv_rob_envelopes = null;
    target.img_cover = null;
    target.tv_title = null;
    target.tv_name = null;
    target.img_head = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_living = null;
    target.tv_live_type = null;

    this.target = null;
  }
}
