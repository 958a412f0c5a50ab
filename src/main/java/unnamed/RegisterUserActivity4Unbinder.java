/*
 * Wires the views of RegisterUserActivity4. The constructor looks up thirty views in source and
 * writes them onto the target. Ten of them also get a click listener that forwards to the target's
 * onViewClicked, and those ten views are kept in this object's own fields. unbind() nulls the
 * thirty target fields, takes the listener off each kept view and drops the target, so a second
 * call throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;

/**
 * Fills the view fields of a RegisterUserActivity4 from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class RegisterUserActivity4Unbinder<T extends RegisterUserActivity4> implements Unbinder {
  public T target;

  /**
   * This and the nine fields below hold the views that carry click listeners. Each is the same
   * instance as its target field, kept here so unbind() can still reach it after the target fields
   * are nulled.
   */
  public View viewIvClose;

  public View viewTvCountrycode;

  public View viewEtPhone;

  public View viewTvForgetpassword;

  /**
   * Holds the view with id iv_cleanphone, which the target knows as ivClean.
   */
  public View viewIvCleanphone;

  public View viewIvClearpassword;

  public View viewLayoutUseagreement;

  public View viewIvWxregister;

  public View viewIvQqregister;

  public View viewTvSwitchauthwordmode;

  /**
   * target is final because the anonymous listeners capture it. They call the target passed here,
   * not this.target, and keep doing so until unbind() removes them.
   */
  public RegisterUserActivity4Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One scratch variable serves each clicked view in turn: it is looked up as a plain View, cast
    // into the target field, kept, and given its listener.
    View view;
    target.tvTitlecontent = finder.findRequiredViewAsType(source, R.id.tv_titlecontent, "field 'tvTitlecontent'", AppCompatTextView.class);
    // The message names both the field and the method, so an error for a missing view reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView checks the type; the same instance then goes into viewIvClose, so the field and the
    // kept view never differ.
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has just passed on.
    // doClick hands over the clicked view, so onViewClicked must tell the ten views apart by that
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", AppCompatTextView.class);
    viewTvCountrycode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone input also forwards its taps to onViewClicked, alongside taking text.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    viewEtPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'");
    target.tvForgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", AppCompatTextView.class);
    viewTvForgetpassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", AppCompatTextView.class);
    // The id is iv_cleanphone but the field is ivClean. A rename must keep this string, the
    // castView call and unbind() matched to the target's field name.
    view = finder.findRequiredView(source, R.id.iv_cleanphone, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_cleanphone, "field 'ivClean'", ImageView.class);
    viewIvCleanphone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clearpassword, "field 'ivClearpassword' and method 'onViewClicked'");
    target.ivClearpassword = finder.castView(view, R.id.iv_clearpassword, "field 'ivClearpassword'", ImageView.class);
    viewIvClearpassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are only looked up and cast; nothing of theirs is kept here.
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", AppCompatTextView.class);
    target.cbUseragreement = finder.findRequiredViewAsType(source, R.id.cb_useragreement, "field 'cbUseragreement'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.layout_useagreement, "field 'layoutUseagreement' and method 'onViewClicked'");
    target.layoutUseagreement = finder.castView(view, R.id.layout_useagreement, "field 'layoutUseagreement'", LinearLayout.class);
    viewLayoutUseagreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", AppCompatTextView.class);
    target.llAuthwodbox = finder.findRequiredViewAsType(source, R.id.ll_authwodbox, "field 'llAuthwodbox'", LinearLayout.class);
    target.llPasswordbox = finder.findRequiredViewAsType(source, R.id.ll_passwordbox, "field 'llPasswordbox'", LinearLayout.class);
    target.rlSwitchandforget = finder.findRequiredViewAsType(source, R.id.rl_switchandforget, "field 'rlSwitchandforget'", RelativeLayout.class);
    target.tvLogin = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    target.spacerQqandwx = finder.findRequiredViewAsType(source, R.id.spacer_qqandwx, "field 'spacerQqandwx'", Space.class);
    target.llQqandwx = finder.findRequiredViewAsType(source, R.id.ll_qqandwx, "field 'llQqandwx'", LinearLayout.class);
    target.llQqwxtitle = finder.findRequiredViewAsType(source, R.id.ll_qqwxtitle, "field 'llQqwxtitle'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_wxregister, "field 'ivWxregister' and method 'onViewClicked'");
    target.ivWxregister = finder.castView(view, R.id.iv_wxregister, "field 'ivWxregister'", ImageView.class);
    viewIvWxregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qqregister, "field 'ivQqregister' and method 'onViewClicked'");
    target.ivQqregister = finder.castView(view, R.id.iv_qqregister, "field 'ivQqregister'", ImageView.class);
    viewIvQqregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlPhone = finder.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.cbHidepassword = finder.findRequiredViewAsType(source, R.id.cb_hidepassword, "field 'cbHidepassword'", CheckBox.class);
    target.tvUseagreement = finder.findRequiredViewAsType(source, R.id.tv_useagreement, "field 'tvUseagreement'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode' and method 'onViewClicked'");
    target.tvSwitchauthwordmode = finder.castView(view, R.id.tv_switchauthwordmode, "field 'tvSwitchauthwordmode'", AppCompatTextView.class);
    viewTvSwitchauthwordmode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in order, so if an earlier one fails, the constructor stops and the fields after
    // it stay unset.
    target.tvGetvoiceauthcode = finder.findRequiredViewAsType(source, R.id.tv_getvoiceauthcode, "field 'tvGetvoiceauthcode'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled only at the end, so calling unbind() twice throws here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are cleared first, so the screen holds none of these views after
    // unbinding.
    target.tvTitlecontent = null;
    target.ivClose = null;
    target.ivTitleimg = null;
    target.tvCountrycode = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvForgetpassword = null;
    target.tvHint = null;
    target.ivClean = null;
    target.ivClearpassword = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.cbUseragreement = null;
    target.layoutUseagreement = null;
    target.tvCommit = null;
    target.llAuthwodbox = null;
    target.llPasswordbox = null;
    target.rlSwitchandforget = null;
    target.tvLogin = null;
    target.spacerQqandwx = null;
    target.llQqandwx = null;
    target.llQqwxtitle = null;
    target.ivWxregister = null;
    target.ivQqregister = null;
    target.llBottom = null;
    target.rlPhone = null;
    target.cbHidepassword = null;
    target.tvUseagreement = null;
    target.tvSwitchauthwordmode = null;
    target.tvGetvoiceauthcode = null;

    // The kept views lose their listeners, so a later click cannot reach the unbound target; each
    // kept view is then forgotten.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvCountrycode.setOnClickListener(null);
    viewTvCountrycode = null;
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewTvForgetpassword.setOnClickListener(null);
    viewTvForgetpassword = null;
    viewIvCleanphone.setOnClickListener(null);
    viewIvCleanphone = null;
    viewIvClearpassword.setOnClickListener(null);
    viewIvClearpassword = null;
    viewLayoutUseagreement.setOnClickListener(null);
    viewLayoutUseagreement = null;
    viewIvWxregister.setOnClickListener(null);
    viewIvWxregister = null;
    viewIvQqregister.setOnClickListener(null);
    viewIvQqregister = null;
    viewTvSwitchauthwordmode.setOnClickListener(null);
    viewTvSwitchauthwordmode = null;

    // Done last, after every field and listener has been cleared.
    this.target = null;
  }
}
