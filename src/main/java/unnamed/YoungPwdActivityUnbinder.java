/*
 * Binds eight views of a YoungPwdActivity: the title bar parts, the password title and hint, the
 * code-entry field and its page container. Each view is looked up once as a required view of the
 * stated type. None of them gets a listener, so unbind() has only to null the same eight fields
 * and then target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

/**
 * Fills the view fields of a YoungPwdActivity from the layout and clears them again in unbind().
 */
public class YoungPwdActivityUnbinder<T extends YoungPwdActivity> implements Unbinder {
  public T target;

  public YoungPwdActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvPasswordtitle = finder.findRequiredViewAsType(source, R.id.tv_passwordtitle, "field 'tvPasswordtitle'", TextView.class);
    target.tvPasswordhint = finder.findRequiredViewAsType(source, R.id.tv_passwordhint, "field 'tvPasswordhint'", TextView.class);
    // The code-entry field is bound by its own widget type, so a layout that uses a plain EditText
    // here would fail the typed lookup.
    target.vcedpassword = finder.findRequiredViewAsType(source, R.id.vcedpassword, "field 'vcedpassword'", VerificationCodeEditText.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind(), because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.ivStatusbg = null;
    target.tvPasswordtitle = null;
    target.tvPasswordhint = null;
    target.vcedpassword = null;
    target.llSetpager = null;

    // Clearing target lets the activity be collected even while this binder is still referenced.
    this.target = null;
  }
}
