/*
 * Binds a price row holder to its views. The constructor finds the price text, the selection mark
 * and the time text by id and stores them on the target. unbind nulls all three, then the target,
 * so a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * Fills the view fields of a SetUserPriceFragment.PriceInfoViewHolder from the layout and clears
 * them again in unbind().
 */
public class PriceInfoViewHolderBinding<T extends SetUserPriceFragment.PriceInfoViewHolder> implements Unbinder {
  public T target;

  public PriceInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.ivIsselected = finder.findRequiredViewAsType(source, R.id.iv_isselected, "field 'ivIsselected'", ImageView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the holder keeps no views after unbinding.
    target.tvPrice = null;
    target.ivIsselected = null;
    target.tvTime = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
