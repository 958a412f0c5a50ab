/*
 * Connects a BindPhoneActivity2 to its layout in the ButterKnife way. The constructor looks up
 * each required view id in source through the Finder and stores it in the matching target field.
 * It also gives four of them (close, country code, right and clean) debouncing click listeners
 * that all call target.onViewClicked. Those four views are kept in this binder as well, so unbind
 * can detach their listeners. unbind then nulls every bound field and the target itself, and must
 * be called at most once.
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
import com.mm.michat.personal.ui.activity.BindPhoneActivity2;
import com.mm.zhiya.R;

public class BindPhoneActivity2Binder<T extends BindPhoneActivity2> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  public T target;

  /**
   * Raw view kept only so unbind can remove its click listener; the same holds for the three view
   * fields below.
   */
  public View ivCloseView;

  public View tvCountrycodeView;

  public View tvRightView;

  public View ivCleanView;

  /**
   * Each findRequired call fails for an id missing from source, and the quoted description names
   * the field and method in that error; binding stops there, with the fields set before it left in
   * place on target.
   */
  public BindPhoneActivity2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The view is found as a plain View and cast separately because it is both stored typed on
    // target and needed untyped for the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener suppresses rapid repeat clicks; passing v lets the single
    // onViewClicked handler serve all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    tvCountrycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // tvRight is bound as an ImageView, so the layout's tv_right element must be an ImageView or
    // the cast fails.
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // rbCommit takes the view with id tv_commit, typed as a TextView.
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
    target.tvFindaccount = finder.findRequiredViewAsType(source, R.id.tv_findaccount, "field 'tvFindaccount'", AlxUrlTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field leaves the activity holding no view references after unbinding.
    target.ivStatusbg = null;
    target.ivClose = null;
    target.llAllcontent = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.etPhone = null;
    target.ivClean = null;
    target.etAuthcode = null;
    target.tvGetauthcode = null;
    target.llContent = null;
    target.rbCommit = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.tvVoiceverifycode = null;
    target.tvFindaccount = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCountrycodeView.setOnClickListener(null);
    tvCountrycodeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;

    this.target = null;
  }
}
