/*
 * Binds twelve views of an about screen to fields on the target activity, looking each one up by
 * resource id through the Finder when the binder is built. unbind clears those fields again and
 * detaches the binder, so each binder supports exactly one construct-then-unbind cycle.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.zhiya.R;

public class AboutActivityBinder<T extends AboutActivity> implements Unbinder {
  public T target;

  /**
   * findRequiredViewAsType fails if a view id is missing or has the wrong class, and the quoted
   * field name is what that failure reports, so a layout change surfaces here rather than later as
   * a null field.
   */
  public AboutActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    target.stvUserhelp = finder.findRequiredViewAsType(source, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
    target.rbLianxikefu = finder.findRequiredViewAsType(source, R.id.rb_lianxikefu, "field 'rbLianxikefu'", RoundButton.class);
    target.tvCompanyname = finder.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tvCompanyname'", TextView.class);
    target.tvBianhao = finder.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.stvUseragreement = finder.findRequiredViewAsType(source, R.id.stv_useragreement, "field 'stvUseragreement'", SuperTextView.class);
    target.stvPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_privacypolicy, "field 'stvPrivacypolicy'", SuperTextView.class);
    target.appName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.stvLvzhouPrivacypolicy = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_privacypolicy, "field 'stvLvzhouPrivacypolicy'", SuperTextView.class);
    target.stvLvzhouServer = finder.findRequiredViewAsType(source, R.id.stv_lvzhou_server, "field 'stvLvzhouServer'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call sees the target already cleared and throws, so callers must unbind at
    // most once per binder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity stop holding its views once the screen is torn
    // down.
    target.ivLogo = null;
    target.tvVersionname = null;
    target.stvUserhelp = null;
    target.stvCheckversion = null;
    target.rbLianxikefu = null;
    target.tvCompanyname = null;
    target.tvBianhao = null;
    target.stvUseragreement = null;
    target.stvPrivacypolicy = null;
    target.appName = null;
    target.stvLvzhouPrivacypolicy = null;
    target.stvLvzhouServer = null;

    // Clearing target is what makes a repeated unbind detectable above.
    this.target = null;
  }
}
