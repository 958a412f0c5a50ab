/*
 * Binds the fragment's single recycler view field from its layout when constructed and clears it
 * on unbind. The target is then nulled, so a second unbind throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;
import com.mm.zhiya.R;

 public class UserPhotoItemFragmentViewBinding<T extends UserPhotoItemFragment> implements Unbinder {

  public T target;

  public UserPhotoItemFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // The required lookup fails if the id is absent or the view is not an EasyRecyclerView.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.easyrectclerview = null;
    this.target = null;
  }
  }
