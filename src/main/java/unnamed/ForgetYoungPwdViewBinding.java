/*
 * Binds ten view fields of a ForgetYoungPwdActivity in the constructor: title bar parts, hint
 * texts, the VerificationCodeEditText and the commit text. unbind() sets the same ten fields back
 * to null and then drops the target. No listeners are set here, so unbind() has only fields to
 * clear.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.ForgetYoungPwdActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

/**
 * Fills the view fields of a ForgetYoungPwdActivity from the layout and clears them again in
 * unbind().
 */
public class ForgetYoungPwdViewBinding<T extends ForgetYoungPwdActivity> implements Unbinder {
  public T target;

  /**
   * Each lookup throws IllegalStateException on a missing id or a wrong view type. A failure stops
   * the binding partway and leaves the fields bound so far set on target.
   */
  public ForgetYoungPwdViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvPhonenumhint = finder.findRequiredViewAsType(source, R.id.tv_phonenumhint, "field 'tvPhonenumhint'", TextView.class);
    target.tvCodetitle = finder.findRequiredViewAsType(source, R.id.tv_codetitle, "field 'tvCodetitle'", TextView.class);
    // The field is vcedCode while the id is R.id.vcedcode. The description string names the field,
    // so an error points at vcedCode.
    target.vcedCode = finder.findRequiredViewAsType(source, R.id.vcedcode, "field 'vcedCode'", VerificationCodeEditText.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llSetpager = finder.findRequiredViewAsType(source, R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null only after every field is cleared, so this check catches a repeat
    // call but not one that arrives during clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.tvPhonenumhint = null;
    target.tvCodetitle = null;
    target.vcedCode = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.llSetpager = null;

    this.target = null;
  }
}
