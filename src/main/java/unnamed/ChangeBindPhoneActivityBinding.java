/*
 * Binds the views of the screen for changing the bound phone number to fields of the activity, and
 * releases them again. The constructor looks up each view by its resource id in source through the
 * Finder and stores it on the target; unbind sets those same fields back to null. A binding is
 * unbound once: it holds the target until then, and a second unbind throws.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;
import com.mm.zhiya.R;

/**
 * 修改已绑定手机号页面的视图绑定
 */

public class ChangeBindPhoneActivityBinding<T extends ChangeBindPhoneActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  public T target;

  /**
   * source is the root the Finder searches, such as the activity's window or a view. ButterKnife's
   * findRequiredViewAsType throws when an id has no view, and the quoted field name goes into that
   * error message, so every id here must exist in the layout.
   */
  public ChangeBindPhoneActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvAuthcodehint = finder.findRequiredViewAsType(source, R.id.tv_authcodehint, "field 'tvAuthcodehint'", TextView.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    // Looked up and cast as an ImageView, so the target's tvRight field must have a type that an
    // ImageView can be assigned to.
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.newphone = finder.findRequiredViewAsType(source, R.id.newphone, "field 'newphone'", TextView.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivCleanphonenumber = finder.findRequiredViewAsType(source, R.id.iv_cleanphonenumber, "field 'ivCleanphonenumber'", ImageView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rbNext = finder.findRequiredViewAsType(source, R.id.rb_next, "field 'rbNext'", TextView.class);
    target.llFillinphonenumber = finder.findRequiredViewAsType(source, R.id.ll_fillinphonenumber, "field 'llFillinphonenumber'", LinearLayout.class);
    target.tvAuthhintcontent = finder.findRequiredViewAsType(source, R.id.tv_authhintcontent, "field 'tvAuthhintcontent'", TextView.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.ivCleanauthcode = finder.findRequiredViewAsType(source, R.id.iv_cleanauthcode, "field 'ivCleanauthcode'", ImageView.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
  }

  /**
   * Nulling the fields lets the activity's views be collected while the activity object itself is
   * still referenced.
   */
  @Override
  public void unbind() {
    // Read into a local first because this.target is cleared only after every field is reset.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAuthcodehint = null;
    target.tvCountrycode = null;
    target.tvRight = null;
    target.newphone = null;
    target.etPhone = null;
    target.ivCleanphonenumber = null;
    target.llContent = null;
    target.rbNext = null;
    target.llFillinphonenumber = null;
    target.tvAuthhintcontent = null;
    target.etAuthcode = null;
    target.ivCleanauthcode = null;
    target.tvGetauthcode = null;
    target.ivAuthcodestatus = null;
    target.tvAuthcodestatus = null;
    target.llAuthcodestatus = null;
    target.rbCommit = null;
    target.llFillinauthcode = null;
    target.tvVoiceverifycode = null;

    this.target = null;
  }
}
