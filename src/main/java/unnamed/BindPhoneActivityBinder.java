/*
 * Connects a BindPhoneActivity to its layout. The constructor looks up each required view by
 * resource id, stores it in the target's fields, and hooks four of them to target.onViewClicked
 * through debounced click listeners. Those four views are also kept here, because unbind needs
 * them to detach the listeners after the target's fields are cleared. unbind must run exactly once
 * after construction; a second call finds target null and throws.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.BindPhoneActivity;
import com.mm.zhiya.R;

public class BindPhoneActivityBinder<T extends BindPhoneActivity> implements Unbinder {
  public T target;

  /**
   * This field and the next three hold the four views that have click listeners, kept so unbind
   * can remove those listeners; each is null after unbind.
   */
  public View countryCodeView;

  public View rightView;

  public View cleanView;

  public View oauthView;

  /**
   * Each findRequired call fails when the id is absent from source or the view has another type,
   * and the quoted description names the field in that error. A layout change that drops one of
   * these ids therefore breaks binding at once instead of leaving a null field.
   */
  public BindPhoneActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    View view;
    // Looked up as a plain View first because the same object is needed twice: cast for the field
    // and kept in countryCodeView for the listener.
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    countryCodeView = view;
    // All four listeners forward to the same onViewClicked, which has to tell the views apart by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.tvUseragreement = finder.findRequiredViewAsType(source, R.id.tv_useragreement, "field 'tvUseragreement'", AlxUrlTextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_oauth, "field 'tvOauth' and method 'onViewClicked'");
    target.tvOauth = finder.castView(view, R.id.tv_oauth, "field 'tvOauth'", TextView.class);
    oauthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so this check turns a second unbind into an
    // IllegalStateException instead of repeated work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAllcontent = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llContent = null;
    target.rbCommit = null;
    target.tvUseragreement = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.tvOauth = null;
    target.llAuthcodestatus = null;
    target.tvVoiceverifycode = null;

    // Removing the listeners drops the anonymous classes, which hold the target, from views that
    // may outlive it.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    oauthView.setOnClickListener(null);
    oauthView = null;

    this.target = null;
  }
}
