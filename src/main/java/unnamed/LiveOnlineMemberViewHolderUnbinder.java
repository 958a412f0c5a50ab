/*
 * Binds an online-member row holder's head image, nickname and two sex badges to views found by id
 * in source, and nulls all four fields in unbind(). A missing id or a view of another class makes
 * the constructor throw. unbind() may run only once, since it clears target last and throws when
 * it finds target already null.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;

/**
 * Fills the view fields of an OnlineMemberListDialog.LiveOnlineMemberViewHolder from the layout and
 * clears them again in unbind().
 */
public class LiveOnlineMemberViewHolderUnbinder<T extends OnlineMemberListDialog.LiveOnlineMemberViewHolder> implements Unbinder {
  public T target;

  public LiveOnlineMemberViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;

    this.target = null;
  }
}
