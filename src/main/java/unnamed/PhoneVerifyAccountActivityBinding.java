/*
 * Binds the views of a PhoneVerifyAccountActivity by id into the activity's fields. The right,
 * country-code, clean and close views get debouncing listeners that all call onViewClicked.
 * unbind() nulls those fields, detaches the four listeners through the views kept here, and clears
 * target. A second unbind throws. A missing id, or a view of an unexpected type, makes the
 * constructor throw at bind time.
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

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PhoneVerifyAccountActivity;

/**
 * Fills the view fields of a PhoneVerifyAccountActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class PhoneVerifyAccountActivityBinding<T extends PhoneVerifyAccountActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind(), which is what the guard in unbind()
   * checks.
   */
  public T target;

  /**
   * Kept so unbind() can detach the listener after target.tvRight is already null.
   */
  public View viewTvRight;

  public View viewTvCountrycode;

  public View viewIvClean;

  public View viewIvClose;

  public PhoneVerifyAccountActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view with id tv_commit is stored in rbCommit as a TextView, with no listener set here.
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // The id tv_right is cast to ImageView, so the layout must hold an ImageView under it or
    // castView throws.
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", ImageView.class);
    viewTvRight = view;
    // Drops a tap that comes before the previous one has been handled, so onViewClicked runs once
    // per quick double tap. Because all four views share that method, it must branch on the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_countrycode, "field 'tvCountrycode' and method 'onViewClicked'");
    target.tvCountrycode = finder.castView(view, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    viewTvCountrycode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
    // Found, stored and given a listener in that order, like the other clickable views, so the
    // field, the kept view and the listener refer to one object.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws here, instead of calling methods on kept views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbCommit = null;
    target.llAllcontent = null;
    target.tvRight = null;
    target.llContent = null;
    target.tvCountrycode = null;
    target.etPhone = null;
    target.ivClean = null;
    target.tvGetauthcode = null;
    target.etAuthcode = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.tvVoiceverifycode = null;
    target.ivClose = null;
    target.ivStatusbg = null;

    // Uses the kept views, because the target fields were nulled above.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvCountrycode.setOnClickListener(null);
    viewTvCountrycode = null;
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    // Cleared last, which marks the binding as spent.
    this.target = null;
  }
}
