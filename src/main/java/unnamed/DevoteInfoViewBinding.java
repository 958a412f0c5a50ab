/*
 * Looks up eight views of one item by id and stores them on the holder's fields. unbind() later
 * sets the same eight fields back to null. No click listeners are set, so unbinding only clears
 * references.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;

/**
 * Fills the view fields of a DevoteTopDialog.LiveDevpteInfoViewHolder from the layout and clears
 * them again in unbind().
 */
public class DevoteInfoViewBinding<T extends DevoteTopDialog.LiveDevpteInfoViewHolder> implements Unbinder {
  public T target;

  public DevoteInfoViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a view missing from source makes the finder throw, leaving earlier
    // fields set and later ones unset.
    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.layoutTopIcon = finder.findRequiredViewAsType(source, R.id.layout_top_icon, "field 'layoutTopIcon'", FrameLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtDevoteValue = finder.findRequiredViewAsType(source, R.id.txt_devote_value, "field 'txtDevoteValue'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() already ran, and calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTopIcon = null;
    target.rivHeadpho = null;
    target.txtTopNumber = null;
    target.layoutTopIcon = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.txtDevoteValue = null;

    // Cleared last so that the check above catches a second call.
    this.target = null;
  }
}
