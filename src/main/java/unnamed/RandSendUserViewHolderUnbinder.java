/*
 * Binds the four views of one row in a greet-several list onto its view holder and clears them
 * again. The constructor sets the item container, the RoundImageView, the selection checkbox and
 * the nickname text. unbind() nulls those four fields and then the target, so a second unbind()
 * throws.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.widget.RoundImageView;

/**
 * Fills the view fields of a RandSendUserActivity.RandSendUserViewHolder from the layout and clears
 * them again in unbind().
 */
public class RandSendUserViewHolderUnbinder<T extends RandSendUserActivity.RandSendUserViewHolder> implements Unbinder {
  public T target;

  /**
   * Each required lookup throws when its id is missing from source, so a row layout without any of
   * the four ids fails while binding.
   */
  public RandSendUserViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlItem = null;
    target.rivHeadpho = null;
    target.cbIsselected = null;
    target.tvNickname = null;

    this.target = null;
  }
}
