package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivityK1;

/**
 * Fills the view fields of a RandSendUserActivityK1 from the layout and clears them again in
 * unbind().
 */
public class RandSendUserActivityUnbinder<T extends RandSendUserActivityK1> implements Unbinder {
  public T target;

  public RandSendUserActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.tv_choose_content = finder.findRequiredViewAsType(source, R.id.tv_choose_content, "field 'tv_choose_content'", TextView.class);
    target.iv_arrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.spinner_layout = finder.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinner_layout'", RelativeLayout.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.llSaydialog = finder.findRequiredViewAsType(source, R.id.ll_saydialog, "field 'llSaydialog'", RelativeLayout.class);
    target.ivBgrandsend = finder.findRequiredViewAsType(source, R.id.iv_bgrandsend, "field 'ivBgrandsend'", ImageView.class);
    target.txtChangeRecommand = finder.findRequiredViewAsType(source, R.id.txt_change_recommand, "field 'txtChangeRecommand'", TextView.class);
    target.txtSetSwitch = finder.findRequiredViewAsType(source, R.id.txt_set_switch, "field 'txtSetSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.tv_choose_content = null;
    target.iv_arrow = null;
    target.spinner_layout = null;
    target.ivClose = null;
    target.easyrectclerview = null;
    target.llSaydialog = null;
    target.ivBgrandsend = null;
    target.txtChangeRecommand = null;
    target.txtSetSwitch = null;

    this.target = null;
  }
}
