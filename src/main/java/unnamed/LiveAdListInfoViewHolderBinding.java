/*
 * Butter Knife binding for the holder's banner: the constructor looks up R.id.adbanner through the
 * finder and stores it in the target's adBanner field. unbind clears that field and the binding's
 * reference to the holder, and a second unbind throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;

/**
 * Fills the view fields of a LiveAdListInfoViewHolder from the layout and clears them again in
 * unbind().
 */
public class LiveAdListInfoViewHolderBinding<T extends LiveAdListInfoViewHolder> implements Unbinder {
  public T target;

  public LiveAdListInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Butter Knife throws when no view with this id exists in the source.
    target.adBanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adBanner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adBanner = null;

    // Clearing the target marks the binding as used, so a second unbind fails the check above.
    this.target = null;
  }
}
