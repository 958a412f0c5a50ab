/*
 * Connects LiveFollowListFragment's live-row holder to its layout, using the same fourteen ids and
 * view classes as the live-list row binder but in a different field order. The constructor stores
 * each view found by id in source, and unbind() nulls those fields and the target. The views are
 * valid only between the two calls, and unbind() must not run twice.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;

/**
 * Fills the view fields of a LiveFollowListFragment.LiveListInfoViewHolder from the layout and
 * clears them again in unbind().
 */
public class LiveListInfoViewHolderBinding<T extends LiveFollowListFragment.LiveListInfoViewHolder> implements Unbinder {
  public T target;

  /**
   * A lookup throws with the quoted field name if source has no view with that id or the view has
   * another class. A layout edit that renames an id or changes a type breaks construction at once,
   * not at first use.
   */
  public LiveListInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    // txtAgeSexWomen and txtAgeSexMen are separate RoundButtons with their own ids, and both are
    // bound on every row.
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
    target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
  }

  /**
   * Clears the same fourteen fields the constructor filled, in the same order, then drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this makes a repeated call throw
    // IllegalStateException instead of running again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_pk = null;
    target.iv_rob_envelopes = null;
    target.layoutTop = null;
    target.imgCover = null;
    target.txtNickname = null;
    target.imgHead = null;
    target.txtAgeSexWomen = null;
    target.txtAgeSexMen = null;
    target.txtLiveNumber = null;
    target.txtLocationCity = null;
    target.layoutLocation = null;
    target.txtLiveTitle = null;
    target.txtLiveType = null;
    target.txtLiving = null;

    this.target = null;
  }
}
