/*
 * Binds eleven views of a greet-several screen onto its activity and clears them again. No view
 * takes a click here, so the constructor only looks up each id and casts the view to its field's
 * type. unbind() only nulls those same fields and then the target. It needs a prior construction
 * and can run once: a repeat call finds target null and throws IllegalStateException.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity;

/**
 * Fills the view fields of a RandSendUserActivity from the layout and clears them again in
 * unbind().
 */
public class RandSendUserActivityLegacyUnbinder<T extends RandSendUserActivity> implements Unbinder {
  /**
   * Null once unbind() has run, and that null is what the guard in unbind() checks.
   */
  public T target;

  /**
   * Each lookup throws if its id is absent or the view is not of the stated class, so a layout
   * missing any of these eleven ids fails during binding, not at first use.
   */
  public RandSendUserActivityLegacyUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBgrandsend = finder.findRequiredViewAsType(source, R.id.iv_bgrandsend, "field 'ivBgrandsend'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.llSaydialog = finder.findRequiredViewAsType(source, R.id.ll_saydialog, "field 'llSaydialog'", RelativeLayout.class);
    target.niceSpinner = finder.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", Spinner.class);
    target.spinnerLayout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", RelativeLayout.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.txtSetSwitch = finder.findRequiredViewAsType(source, R.id.txt_set_switch, "field 'txtSetSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same eleven fields set in the constructor are nulled here. A field added to the binding
    // needs a matching line here, or the activity would keep that view after unbinding.
    target.ivClose = null;
    target.ivBgrandsend = null;
    target.txtTitle = null;
    target.easyrectclerview = null;
    target.txtChangeRecommand = null;
    target.llSaydialog = null;
    target.niceSpinner = null;
    target.spinnerLayout = null;
    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.txtSetSwitch = null;

    this.target = null;
  }
}
