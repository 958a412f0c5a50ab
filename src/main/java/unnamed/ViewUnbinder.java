/*
 * Binds either a FriendInfoViewHolder or a NoLiveAnchorActivity to its layout views through
 * ButterKnife's Finder; the constructor overload that is called decides which. The holder path
 * only fills fields. The activity path also wires three views to the activity's onViewClicked
 * through DebouncingOnClickListener and stores those views in the viewRb* fields. unbind() tells
 * the two apart with instanceof and nulls the target's fields; for the activity it also detaches
 * the three listeners before dropping the view references. target is nulled last, so a repeated
 * unbind() throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.adapter.FriendInfoViewHolder;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;

/**
 * Serves the ViewBinders of FriendInfoViewHolder and NoLiveAnchorActivity, which both construct
 * this class (FastVipActivity, left out of the build, would need its own constructor here): each
 * constructor fills one target's view fields from the layout, and unbind() clears the fields of
 * the target it was built with. Clicks go to onViewClicked; the
 * clicked views are kept so unbind() can remove the listeners.
 */
@SuppressWarnings("unchecked")
public class ViewUnbinder<T> implements Unbinder {
  /**
   * Shared by both constructors through an unchecked cast, and null after unbind().
   */
  public T target;

  /**
   * Like the next two fields, this is set only by the NoLiveAnchorActivity constructor. All three
   * stay null for a FriendInfoViewHolder, whose unbind branch never touches them.
   */
  public View viewRbAttention;

  public View viewRbUserInfo;

  public View viewRbClose;

  public ViewUnbinder(FriendInfoViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    // These are required lookups. The quoted text names the field in the error raised when the id
    // is absent or the view has another class.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.tvFaceAuth = finder.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.ivIconFollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconFollow'", ImageView.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
  }


  /**
   * target is final so that the anonymous listeners below can call onViewClicked on it.
   */
  public ViewUnbinder(final NoLiveAnchorActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // rb_attention is both a field and a click source. The view is found once as a plain View,
    // cast into the field, then given the listener, and the description names both uses for the
    // error message.
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    viewRbAttention = view;
    // The debouncing wrapper filters clicks before doClick. onViewClicked receives the clicked
    // view, so one method can serve all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rb_user_info and rb_close have no field on the activity. Only the listener and the view kept
    // for unbind() refer to them.
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    viewRbUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_close, "method 'onViewClicked'");
    viewRbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // A holder bound here has no listeners, so only its eleven fields are nulled.
    if (target instanceof FriendInfoViewHolder) {
      FriendInfoViewHolder bound = (FriendInfoViewHolder) target;
      bound.rivHeadpho = null;
      bound.layoutHeadpho = null;
      bound.nickname = null;
      bound.tvLady = null;
      bound.tvMan = null;
      bound.tvFaceAuth = null;
      bound.txtSignature = null;
      bound.layoutItme = null;
      bound.ivIconFollow = null;
      bound.tvFollow = null;
      bound.llFollow = null;
    } else if (target instanceof NoLiveAnchorActivity) {
      NoLiveAnchorActivity bound = (NoLiveAnchorActivity) target;
      bound.ivHeadbg = null;
      bound.rivHeadpho = null;
      bound.txtNickname = null;
      bound.txtWatchNum = null;
      bound.rb_attention = null;

      // Only this branch holds listeners. Detaching them stops a later click from calling
      // onViewClicked on an activity whose fields were just nulled.
      viewRbAttention.setOnClickListener(null);
      viewRbAttention = null;
      viewRbUserInfo.setOnClickListener(null);
      viewRbUserInfo = null;
      viewRbClose.setOnClickListener(null);
      viewRbClose = null;
    }

    this.target = null;
  }
}
