/*
 * The constructor resolves the fragment's list and its two text views by id through the Finder,
 * failing on the first id that is missing or of the wrong type. unbind() nulls the three fields
 * and then target, so it works once and throws on any later call.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * Fills the view fields of a SetUserPriceFragment from the layout and clears them again in
 * unbind().
 */
public class SetUserPriceFragmentBinding<T extends SetUserPriceFragment> implements Unbinder {
  public T target;

  public SetUserPriceFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to EasyRecyclerView, and throws if
    // either step fails.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.tvCurrenttime = finder.findRequiredViewAsType(source, R.id.tv_currenttime, "field 'tvCurrenttime'", TextView.class);
    target.tvPricehint = finder.findRequiredViewAsType(source, R.id.tv_pricehint, "field 'tvPricehint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared by an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.tvCurrenttime = null;
    target.tvPricehint = null;

    this.target = null;
  }
}
