/*
 * Looks up the login screen's seven views by id and stores them in its fields. unbind() nulls them
 * again and can run only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.login.ui.activity.LoginActivity;

/**
 * Fills the view fields of a LoginActivity from the layout and clears them again in unbind().
 */
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  public T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class, and
   * the quoted field name appears in the message.
   */
  public LoginActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLoginbgtop = finder.findRequiredViewAsType(source, R.id.iv_loginbgtop, "field 'ivLoginbgtop'", ImageView.class);
    target.ivLoginbgdown = finder.findRequiredViewAsType(source, R.id.iv_loginbgdown, "field 'ivLoginbgdown'", ImageView.class);
    target.rlWxlogin = finder.findRequiredViewAsType(source, R.id.rl_wxlogin, "field 'rlWxlogin'", RelativeLayout.class);
    target.rlQqlogin = finder.findRequiredViewAsType(source, R.id.rl_qqlogin, "field 'rlQqlogin'", RelativeLayout.class);
    target.rlQuicklogin = finder.findRequiredViewAsType(source, R.id.rl_quicklogin, "field 'rlQuicklogin'", RelativeLayout.class);
    target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
    target.tvQuicklogin = finder.findRequiredViewAsType(source, R.id.tv_quicklogin, "field 'tvQuicklogin'", TextView.class);
  }

  @Override
  public void unbind() {
    // No click listeners are bound here, so unbinding only clears the fields. The null target
    // marks the bindings as gone and makes a repeat call throw.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoginbgtop = null;
    target.ivLoginbgdown = null;
    target.rlWxlogin = null;
    target.rlQqlogin = null;
    target.rlQuicklogin = null;
    target.activityLogin = null;
    target.tvQuicklogin = null;

    this.target = null;
  }
}
