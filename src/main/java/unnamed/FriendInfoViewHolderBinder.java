/*
 * Binds ten views of a TalkFriendActivity.FriendInfoViewHolder from one list-item layout in the
 * constructor, and nulls the same ten in unbind(). The holder's view fields are usable only
 * between the two calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.activity.TalkFriendActivity;

/**
 * Fills the view fields of a TalkFriendActivity.FriendInfoViewHolder from the layout and clears
 * them again in unbind().
 */
public class FriendInfoViewHolderBinder<T extends TalkFriendActivity.FriendInfoViewHolder> implements Unbinder {
  public T target;

  /**
   * Every id must exist under source. Otherwise construction throws, naming the field from its
   * description string, and any fields assigned before that point stay set.
   */
  public FriendInfoViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
    // The two intimacy status views are bound as RoundButtons, not TextViews. If the layout
    // changes their type, the class passed here must change too, or the cast fails.
    target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
    target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.iv_auth = finder.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fields are cleared in the same order they were bound, and target is reset last, so a
    // repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.txtIntimacy = null;
    target.txtIntimacyStatus1 = null;
    target.txtIntimacyStatus2 = null;
    target.layoutItme = null;
    target.iv_auth = null;

    this.target = null;
  }
}
