/*
 * Looks up each view of an anchor-list row by id in source through the Finder and stores it in the
 * matching field of the holder, and unbind() later sets every one of those fields back to null.
 * The holder may use its views only between the constructor and unbind(). unbind() may run once
 * per binding: a second call throws.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.zego.dialog.AnchorListDialog;

/**
 * Fills the view fields of an AnchorListDialog.LiveDevpteInfoViewHolder from the layout and clears
 * them again in unbind().
 */
public class LiveDevpteInfoViewHolder_Binding<T extends AnchorListDialog.LiveDevpteInfoViewHolder> implements Unbinder {
  public T target;

  /**
   * source is what the Finder searches. Each lookup throws an exception naming the quoted field if
   * the id is missing or the view is of another class, so the row layout must keep these nine ids
   * with these types, such as RoundButton for both tvLady and tvMan.
   */
  public LiveDevpteInfoViewHolder_Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgTopIcon = finder.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
    target.txtTopNumber = finder.findRequiredViewAsType(source, R.id.txt_top_number, "field 'txtTopNumber'", TextView.class);
    target.layoutTopIcon = finder.findRequiredViewAsType(source, R.id.layout_top_icon, "field 'layoutTopIcon'", FrameLayout.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.btnPk = finder.findRequiredViewAsType(source, R.id.btn_pk, "field 'btnPk'", RelativeLayout.class);
    target.pkStatus = finder.findRequiredViewAsType(source, R.id.pk_status, "field 'pkStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step of unbind(), so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTopIcon = null;
    target.txtTopNumber = null;
    target.layoutTopIcon = null;
    target.rivHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.btnPk = null;
    target.pkStatus = null;

    this.target = null;
  }
}
