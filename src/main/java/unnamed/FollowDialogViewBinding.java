/*
 * Binds seven view fields of a FollowDialog from the layout reached through finder and source, and
 * routes clicks on the follow button and the close icon to the dialog's onViewClicked. The
 * constructor runs once per bound layout, before the dialog reads its fields. unbind() nulls every
 * field, detaches both listeners and drops target, so a second call throws.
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

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FollowDialog;

/**
 * Fills the view fields of a FollowDialog from the layout and clears them again in unbind(). Clicks
 * go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class FollowDialogViewBinding<T extends FollowDialog> implements Unbinder {
  public T target;

  public View viewRbFollow;

  public View viewIvClose;

  public FollowDialogViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // One found view serves two uses: it is cast into rbFollow, and it is kept as a plain View for
    // the listener. The description names both the field and the method, so an error about a
    // missing id reports both.
    view = finder.findRequiredView(source, R.id.rb_follow, "field 'rbFollow' and method 'onViewClicked'");
    target.rbFollow = finder.castView(view, R.id.rb_follow, "field 'rbFollow'", RoundButton.class);
    viewRbFollow = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once. p0 is the clicked view, which lets
    // onViewClicked tell rb_follow from iv_close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran. Without this check, a second call would hit the
    // nulled viewRbFollow.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civFriendhead = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.rbFollow = null;
    target.rlHeadpho = null;
    target.ivClose = null;
    target.llGuard = null;

    // The listeners are reached through the kept view references, not through the target's fields,
    // which are already null at this point.
    viewRbFollow.setOnClickListener(null);
    viewRbFollow = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
