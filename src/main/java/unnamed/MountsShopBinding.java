/*
 * Looks up the image view and the three text views of one shop row holder by id and stores them in
 * its fields. unbind() sets them back to null and can run only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;

/**
 * Fills the view fields of a MountsShopViewHolder from the layout and clears them again in
 * unbind().
 */
public class MountsShopBinding<T extends MountsShopViewHolder> implements Unbinder {
  public T target;

  public MountsShopBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class, and the quoted text names the field in that error.
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_buy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_buy = null;

    this.target = null;
  }
}
