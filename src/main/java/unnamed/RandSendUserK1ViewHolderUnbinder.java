package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivityK1;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Fills the view fields of a RandSendUserActivityK1.RandSendUserViewHolder from the layout and
 * clears them again in unbind().
 */
public class RandSendUserK1ViewHolderUnbinder<T extends RandSendUserActivityK1.RandSendUserViewHolder> implements Unbinder {
  public T target;

  public RandSendUserK1ViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.cbIsselected = null;
    target.tvNickname = null;
    target.rlItem = null;

    this.target = null;
  }
}
