/*
 * Binds a GuardDialog2's tip and name texts, two friend avatars and guard layout, plus the
 * send-gift and give-up buttons. Each button gets its own debounced listener, and both pass the
 * clicked view to the same target.onViewClicked, so that method has to branch on the view id to
 * tell them apart. The buttons are also kept in viewRbSendgift and viewRbGiveup so that unbind()
 * can detach both listeners after nulling the seven fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.fragment.GuardDialog2;

/**
 * Fills the view fields of a GuardDialog2 from the layout and clears them again in unbind(). Clicks
 * go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class GuardDialog2_ViewBinding<T extends GuardDialog2> implements Unbinder {
  public T target;

  /**
   * Held only so the listener can be removed in unbind(). target.rbSendgift refers to the same
   * view object but is nulled first.
   */
  public View viewRbSendgift;

  public View viewRbGiveup;

  public GuardDialog2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvFriendtips = finder.findRequiredViewAsType(source, R.id.tv_friendtips, "field 'tvFriendtips'", AlxUrlTextView.class);
    // The local variable view is reused for each clickable view. Each listener captures the final
    // target, not view, so reassigning view later does not redirect earlier clicks.
    view = finder.findRequiredView(source, R.id.rb_sendgift, "field 'rbSendgift' and method 'onViewClicked'");
    target.rbSendgift = finder.castView(view, R.id.rb_sendgift, "field 'rbSendgift'", RoundButton.class);
    viewRbSendgift = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_giveup, "field 'rbGiveup' and method 'onViewClicked'");
    target.rbGiveup = finder.castView(view, R.id.rb_giveup, "field 'rbGiveup'", RoundButton.class);
    viewRbGiveup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AlxUrlTextView.class);
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.civOtherfriendhead = finder.findRequiredViewAsType(source, R.id.civ_otherfriendhead, "field 'civOtherfriendhead'", CircleImageView.class);
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() stops here; without this check it would fail later on viewRbSendgift,
    // which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFriendtips = null;
    target.rbSendgift = null;
    target.rbGiveup = null;
    target.tvName = null;
    target.civFriendhead = null;
    target.civOtherfriendhead = null;
    target.llGuard = null;

    viewRbSendgift.setOnClickListener(null);
    viewRbSendgift = null;
    viewRbGiveup.setOnClickListener(null);
    viewRbGiveup = null;

    this.target = null;
  }
}
