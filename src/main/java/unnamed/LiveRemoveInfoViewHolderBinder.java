/*
 * Binds six views of one row of the removed-members list into a LiveRemoveInfoViewHolder and nulls
 * them in unbind(). The target is the holder rather than an activity, so these fields are valid
 * only while this binder is bound. A missing or mistyped view makes the constructor throw with the
 * field named in the message, and unbind() may run only once.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;

/**
 * Fills the view fields of a LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder from the layout
 * and clears them again in unbind().
 */
public class LiveRemoveInfoViewHolderBinder<T extends LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> implements Unbinder {
  public T target;

  public LiveRemoveInfoViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtEndTime = finder.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.txtNickname = null;
    target.txtAgeSexWomen = null;
    target.txtAgeSexMen = null;
    target.txtEndTime = null;
    target.layoutRevoke = null;

    this.target = null;
  }
}
