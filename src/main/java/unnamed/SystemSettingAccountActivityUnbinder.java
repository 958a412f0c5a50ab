/*
 * Binds fifteen views of a SystemSettingAccountActivity's layout into its fields and nulls the
 * same fifteen in unbind. No listeners are set here, so unbind only clears fields. After it,
 * target is null and a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;

/**
 * Fills the view fields of a SystemSettingAccountActivity from the layout and clears them again in
 * unbind().
 */
public class SystemSettingAccountActivityUnbinder<T extends SystemSettingAccountActivity> implements Unbinder {
  public T target;

  /**
   * Lookups run in order, and the first missing or wrongly typed view throws an
   * IllegalStateException. The fields bound before it stay set on the activity.
   */
  public SystemSettingAccountActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The iv fields and devide01 must be ImageView in the layout, the tv fields TextView, the rl
    // fields RelativeLayout, and the stv fields SuperTextView.
    target.ivHinticon = finder.findRequiredViewAsType(source, R.id.iv_hinticon, "field 'ivHinticon'", ImageView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlBindphone = finder.findRequiredViewAsType(source, R.id.rl_bindphone, "field 'rlBindphone'", RelativeLayout.class);
    target.devide01 = finder.findRequiredViewAsType(source, R.id.devide01, "field 'devide01'", ImageView.class);
    target.rlAccountManager = finder.findRequiredViewAsType(source, R.id.rl_account_manager, "field 'rlAccountManager'", RelativeLayout.class);
    target.stvLockapp = finder.findRequiredViewAsType(source, R.id.stv_lockapp, "field 'stvLockapp'", SuperTextView.class);
    target.stvDestoryuserid = finder.findRequiredViewAsType(source, R.id.stv_destoryuserid, "field 'stvDestoryuserid'", SuperTextView.class);
    target.ivSetpwdhinticon = finder.findRequiredViewAsType(source, R.id.iv_setpwdhinticon, "field 'ivSetpwdhinticon'", ImageView.class);
    target.tvSetpwdhintcontent = finder.findRequiredViewAsType(source, R.id.tv_setpwdhintcontent, "field 'tvSetpwdhintcontent'", TextView.class);
    target.ivSetpwdmore = finder.findRequiredViewAsType(source, R.id.iv_setpwdmore, "field 'ivSetpwdmore'", ImageView.class);
    target.rlSetuserpwd = finder.findRequiredViewAsType(source, R.id.rl_setuserpwd, "field 'rlSetuserpwd'", RelativeLayout.class);
    target.stvBindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvBindweixin'", SuperTextView.class);
    target.stvBindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvBindqq'", SuperTextView.class);
    // Each field set here has a matching null in unbind. Adding a field means changing both
    // places, or the new field keeps its view after unbind.
    target.stvExitlogin = finder.findRequiredViewAsType(source, R.id.stv_exitlogin, "field 'stvExitlogin'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy lets the null check and the clearing work from one read of the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHinticon = null;
    target.tvHintcontent = null;
    target.ivMore = null;
    target.rlBindphone = null;
    target.devide01 = null;
    target.rlAccountManager = null;
    target.stvLockapp = null;
    target.stvDestoryuserid = null;
    target.ivSetpwdhinticon = null;
    target.tvSetpwdhintcontent = null;
    target.ivSetpwdmore = null;
    target.rlSetuserpwd = null;
    target.stvBindweixin = null;
    target.stvBindqq = null;
    target.stvExitlogin = null;

    // Clearing target last is what makes a repeated unbind throw rather than run again.
    this.target = null;
  }
}
