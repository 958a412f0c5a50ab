/*
 * Binds the view fields of a ForgetUserLoginActivity to views found in its layout, and clears them
 * again. The constructor asks the Finder for fifteen required views by resource id, casts each to
 * the expected widget type and stores it straight into the activity's fields, so it must run after
 * the layout holding those ids exists. unbind nulls the same fields and drops the reference to the
 * activity, so the activity no longer holds those views.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.ForgetUserLoginActivity;
import com.mm.zhiya.R;

public class ForgetUserLoginBinding<T extends ForgetUserLoginActivity> implements Unbinder {
  public T target;

  /**
   * With ButterKnife's Finder, findRequiredViewAsType throws when an id is missing or the view has
   * another type, and the quoted "field '...'" text names the field in that error.
   */
  public ForgetUserLoginBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.rlPhone = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCleanphone = finder.findRequiredViewAsType(source, R.id.iv_cleanphone, "field 'ivCleanphone'", ImageView.class);
    target.tvPhonenumhint = finder.findRequiredViewAsType(source, R.id.tv_phonenumhint, "field 'tvPhonenumhint'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.etNewpwd = finder.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
    target.textInputLayoutName = finder.findRequiredViewAsType(source, R.id.textInputLayoutName, "field 'textInputLayoutName'", TextInputLayout.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and all the clearing act on one reference; a second
    // call finds target null and throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.tvCommit = null;
    target.rlPhone = null;
    target.tvCountrycode = null;
    target.etPhone = null;
    target.ivCleanphone = null;
    target.tvPhonenumhint = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.etNewpwd = null;
    target.textInputLayoutName = null;
    target.llSetpager = null;

    // Clearing target last marks the binding as used up, which is what makes a repeat unbind fail
    // at the check above.
    this.target = null;
  }
}
