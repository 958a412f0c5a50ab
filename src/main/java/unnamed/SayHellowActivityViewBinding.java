/*
 * Binds nine views of a SayHellowActivity, among them an edit text and five round buttons, onto
 * its fields, and clears them in unbind(). The constructor only fills fields and attaches no
 * listeners, so unbind() has nothing to detach. Once unbind() has dropped the target, a later call
 * throws.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.activity.SayHellowActivity;

/**
 * Fills the view fields of a SayHellowActivity from the layout and clears them again in unbind().
 */
public class SayHellowActivityViewBinding<T extends SayHellowActivity> implements Unbinder {
  public T target;

  /**
   * A missing id or a wrong view type makes the Finder throw at that lookup. The fields before it
   * stay set and the fields after it are left unset.
   */
  public SayHellowActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    target.rbOftenone = finder.findRequiredViewAsType(source, R.id.rb_oftenone, "field 'rbOftenone'", RoundButton.class);
    target.rbOftentwo = finder.findRequiredViewAsType(source, R.id.rb_oftentwo, "field 'rbOftentwo'", RoundButton.class);
    target.rbOftenthree = finder.findRequiredViewAsType(source, R.id.rb_oftenthree, "field 'rbOftenthree'", RoundButton.class);
    target.rbSendCard = finder.findRequiredViewAsType(source, R.id.rb_send_card, "field 'rbSendCard'", RoundButton.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadpho = null;
    target.ivClose = null;
    target.etSayhellow = null;
    target.rbSendmessage = null;
    target.rbOftenone = null;
    target.rbOftentwo = null;
    target.rbOftenthree = null;
    target.rbSendCard = null;
    target.tvNickname = null;

    // Dropping the target last turns a second unbind() into the exception above.
    this.target = null;
  }
}
