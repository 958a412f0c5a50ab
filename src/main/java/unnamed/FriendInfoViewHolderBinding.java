/*
 * One unchecked Unbinder serves two unrelated holder types. Each constructor overload fills either
 * a FollowActivity or a LastTalkFriendFragment holder from its item layout and stores it as T.
 * unbind() tells the two apart with instanceof and nulls exactly the fields that overload set.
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
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.fragment.LastTalkFriendFragment;

/**
 * Serves the ViewBinders of FollowActivity.FriendInfoViewHolder and
 * LastTalkFriendFragment.FriendInfoViewHolder, which all construct this class: each constructor
 * fills one target's view fields from the layout, and unbind() clears the fields of the target it
 * was built with.
 */
@SuppressWarnings("unchecked")
public class FriendInfoViewHolderBinding<T> implements Unbinder {
  /**
   * T has no bound, so the compiler never checks it against the holder passed in. The casts below
   * are unchecked, and the holder's real class is tested only in unbind().
   */
  public T target;

  /**
   * Fills ten views, including the follow icon, text and container and the auth icon. Every one of
   * these ids must be in the item layout.
   */
  public FriendInfoViewHolderBinding(FollowActivity.FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.iv_auth = finder.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
  }

  /**
   * Fills only three views. This holder names its item container layout_itme, while the other
   * holder uses layoutItme, so the two cannot share field assignments.
   */
  public FriendInfoViewHolderBinding(LastTalkFriendFragment.FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each constructor accepts just one of the two holder classes, so exactly one branch matches
    // here. A new holder type would need both its own overload and its own branch; without the
    // branch its fields would never be cleared, even though target is still reset.
    if (target instanceof FollowActivity.FriendInfoViewHolder) {
      FollowActivity.FriendInfoViewHolder bound = (FollowActivity.FriendInfoViewHolder) target;
      bound.rivHeadpho = null;
      bound.nickname = null;
      bound.tvLady = null;
      bound.tvMan = null;
      bound.txtSignature = null;
      bound.layoutItme = null;
      bound.ivIconFollow = null;
      bound.tvFollow = null;
      bound.llFollow = null;
      bound.iv_auth = null;
    } else if (target instanceof LastTalkFriendFragment.FriendInfoViewHolder) {
      LastTalkFriendFragment.FriendInfoViewHolder bound = (LastTalkFriendFragment.FriendInfoViewHolder) target;
      bound.rivHeadpho = null;
      bound.layout_itme = null;
      bound.nickname = null;
    }

    this.target = null;
  }
}
