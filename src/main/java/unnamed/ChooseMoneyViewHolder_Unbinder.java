/*
 * Looks up the holder's money layout and its two text views in source and stores them in the
 * holder. No listeners are set, so unbind() only nulls the three fields and the target; a second
 * call throws IllegalStateException.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;

/**
 * Fills the view fields of a ChooseMoneyViewHolder from the layout and clears them again in
 * unbind().
 */
public class ChooseMoneyViewHolder_Unbinder<T extends ChooseMoneyViewHolder> implements Unbinder {
  public T target;

  public ChooseMoneyViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent from source, so a layout without one of these three
    // views fails when the holder is bound, not when the field is first used.
    target.ll_money = finder.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_text = finder.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tv_money_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_money = null;
    target.tv_money = null;
    target.tv_money_text = null;

    this.target = null;
  }
}
