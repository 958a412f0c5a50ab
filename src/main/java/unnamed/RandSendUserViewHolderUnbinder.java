package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivityK1;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Serves the ViewBinders of RandSendUserActivity.RandSendUserViewHolder and
 * RandSendUserActivityK1.RandSendUserViewHolder, which all construct this class: each constructor
 * fills one target's view fields from the layout, and unbind() clears the fields of the target it
 * was built with.
 */
@SuppressWarnings("unchecked")
public class RandSendUserViewHolderUnbinder<T> implements Unbinder {
  public T target;

  public RandSendUserViewHolderUnbinder(RandSendUserActivity.RandSendUserViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  public RandSendUserViewHolderUnbinder(RandSendUserActivityK1.RandSendUserViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof RandSendUserActivity.RandSendUserViewHolder) {
      RandSendUserActivity.RandSendUserViewHolder bound = (RandSendUserActivity.RandSendUserViewHolder) target;
      bound.rlItem = null;
      bound.rivHeadpho = null;
      bound.cbIsselected = null;
      bound.tvNickname = null;
    } else if (target instanceof RandSendUserActivityK1.RandSendUserViewHolder) {
      RandSendUserActivityK1.RandSendUserViewHolder bound = (RandSendUserActivityK1.RandSendUserViewHolder) target;
      bound.rivHeadpho = null;
      bound.cbIsselected = null;
      bound.tvNickname = null;
      bound.rlItem = null;
    }

    this.target = null;
  }
}
