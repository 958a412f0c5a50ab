/*
 * Binds list-item views into either a FollowerActivity or a TalkFriendFragment holder through two
 * constructor overloads, and keeps the holder as an unchecked T. unbind() checks the holder's
 * runtime class, nulls the matching field set, then forgets the holder so a second call throws.
 * The two holders share six views (rivHeadpho, layoutHeadpho, nickname, tvLady, tvMan, layoutItme)
 * and differ in all the others.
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
import com.mm.michat.home.ui.activity.FollowerActivity;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;

/**
 * Serves the ViewBinders of FollowerActivity.FriendInfoViewHolder and
 * TalkFriendFragment.FriendInfoViewHolder, which construct this class (so does lvzhou's
 * LvzhouFollowFragment.FriendInfoViewHolder, of a version's shell that stays out): each
 * constructor fills one target's view fields from the layout, and
 * unbind() clears the fields of the target it was built with.
 */
@SuppressWarnings("unchecked")
public class FriendInfoViewHolderUnbinder<T> implements Unbinder {
  /**
   * T is filled only through unchecked casts. The holder's real class is recovered in unbind()
   * with instanceof, not from T.
   */
  public T target;

  /**
   * Eleven required lookups for this holder. The item layout must contain every id, including the
   * auth icon and the follow icon, text and container, or construction throws at the first one
   * missing.
   */
  public FriendInfoViewHolderUnbinder(FollowerActivity.FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.iv_auth = finder.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
  }

  /**
   * Thirteen lookups for this holder. Besides the shared views, it needs the top icon and number,
   * the face-auth and follow buttons, the intimacy text and both intimacy status buttons. Follow
   * is a single RoundButton here, not the icon, text and container of the follower row.
   */
  public FriendInfoViewHolderUnbinder(TalkFriendFragment.FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
    target.txtIntimacy = finder.findRequiredViewAsType(source, R.id.txt_intimacy, "field 'txtIntimacy'", TextView.class);
    target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", RoundButton.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.txtIntimacyStatus1 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status1, "field 'txtIntimacyStatus1'", RoundButton.class);
    target.txtIntimacyStatus2 = finder.findRequiredViewAsType(source, R.id.txt_intimacy_status2, "field 'txtIntimacyStatus2'", RoundButton.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The two holder classes are distinct, so at most one branch runs. Each branch clears exactly
    // the fields its constructor set, in the same order.
    if (target instanceof FollowerActivity.FriendInfoViewHolder) {
      FollowerActivity.FriendInfoViewHolder bound = (FollowerActivity.FriendInfoViewHolder) target;
      bound.iv_auth = null;
      bound.rivHeadpho = null;
      bound.layoutHeadpho = null;
      bound.nickname = null;
      bound.tvLady = null;
      bound.tvMan = null;
      bound.txtSignature = null;
      bound.layoutItme = null;
      bound.ivIconFollow = null;
      bound.tvFollow = null;
      bound.llFollow = null;
    } else if (target instanceof TalkFriendFragment.FriendInfoViewHolder) {
      TalkFriendFragment.FriendInfoViewHolder bound = (TalkFriendFragment.FriendInfoViewHolder) target;
      bound.imgTopIcon = null;
      bound.rivHeadpho = null;
      bound.layoutHeadpho = null;
      bound.nickname = null;
      bound.tvLady = null;
      bound.tvMan = null;
      bound.tvFaceAuth = null;
      bound.txtIntimacy = null;
      bound.btnFollow = null;
      bound.txtTopNumber = null;
      bound.txtIntimacyStatus1 = null;
      bound.txtIntimacyStatus2 = null;
      bound.layoutItme = null;
    }

    // Reset last, after the fields, so the null check above turns any repeated unbind into an
    // exception.
    this.target = null;
  }
}
