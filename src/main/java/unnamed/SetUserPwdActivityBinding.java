/*
 * Connects the password-setting activity to its layout: the constructor looks up each required
 * view into the activity's fields and attaches debounced click listeners to four of them, all
 * forwarding to onViewClicked. The four clickable views are also kept in this binding's own fields
 * so unbind can detach their listeners. The constructor must run before unbind, and unbind may run
 * only once, since a second call finds target null and throws.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.zhiya.R;

/**
 * 为 SetUserPwdActivity 绑定视图和点击事件
 */

public class SetUserPwdActivityBinding<T extends SetUserPwdActivity> implements Unbinder {

    /**
     * Clears every bound field on the activity first, then detaches the four click listeners, and
     * last clears target, which marks the binding as finished.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlTitlebar = null;
        target.ivStatusbg = null;
        target.tvCentertitle = null;
        target.ivTopback = null;
        target.tvCommit = null;
        target.tvHint = null;
        target.tvPhonenumber = null;
        target.etPassword = null;
        target.ivHidepassword = null;
        target.etPasswordagain = null;
        target.ivHidepassword2 = null;
        target.tvHint2 = null;
        target.llSetuserloginpwd = null;
        target.etOldpwd = null;
        target.textInputLayoutName = null;
        target.etNewpwd = null;
        target.etNewpwdagain = null;
        target.tvForgetloginpwd = null;
        target.llChangeuserloginpwd = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity after unbinding.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        hidePasswordView.setOnClickListener(null);
        hidePasswordView = null;
        hidePasswordView2.setOnClickListener(null);
        hidePasswordView2 = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

        this.target = null;
    }

    /**
     * target is stored first so unbind can reach it. Every lookup is required: a view missing from
     * the layout makes the finder fail, and the description string names the field in that error.
     */
    public SetUserPwdActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        // For clickable views the plain view is found first, then cast to the field type, and the
        // uncast view is kept for unbind.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // The debounced listener drops rapid repeat clicks and passes the clicked view, so
        // onViewClicked must tell the four sources apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_phonenumber, "field 'tvPhonenumber'", TextView.class);
        target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_hidepassword, "field 'ivHidepassword' and method 'onViewClicked'");
        target.ivHidepassword = finder.castView(view, R.id.iv_hidepassword, "field 'ivHidepassword'", ImageView.class);
        hidePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPasswordagain = finder.findRequiredViewAsType(source, R.id.et_passwordagain, "field 'etPasswordagain'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_hidepassword2, "field 'ivHidepassword2' and method 'onViewClicked'");
        target.ivHidepassword2 = finder.castView(view, R.id.iv_hidepassword2, "field 'ivHidepassword2'", ImageView.class);
        hidePasswordView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint2 = finder.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
        target.llSetuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_setuserloginpwd, "field 'llSetuserloginpwd'", LinearLayout.class);
        target.etOldpwd = finder.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
        target.textInputLayoutName = finder.findRequiredViewAsType(source, R.id.textInputLayoutName, "field 'textInputLayoutName'", TextInputLayout.class);
        target.etNewpwd = finder.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
        target.etNewpwdagain = finder.findRequiredViewAsType(source, R.id.et_newpwdagain, "field 'etNewpwdagain'", EditText.class);
        view = finder.findRequiredView(source, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd' and method 'onViewClicked'");
        target.tvForgetloginpwd = finder.castView(view, R.id.tv_forgetloginpwd, "field 'tvForgetloginpwd'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llChangeuserloginpwd = finder.findRequiredViewAsType(source, R.id.ll_changeuserloginpwd, "field 'llChangeuserloginpwd'", LinearLayout.class);
    }

    /**
     * Set by the constructor and cleared by unbind; null afterwards.
     */
    public T target;

    /**
     * Held only so unbind can remove this view's click listener.
     */
    public View tvCommitView;

    public View hidePasswordView;

    public View hidePasswordView2;

    public View forgetPasswordView;
}
