/*
 * Binds the three view fields of a GiftFragment (its gift recycler, dot row and empty-state
 * layout) to views found by id in source, and clears them again in unbind(). The constructor needs
 * the inflated layout, because each lookup is a required one that Butter Knife's finder rejects
 * when the view is missing or of another type.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.chat.ui.widget.GiftMsgRecycleView;

/**
 * Fills the view fields of a GiftFragment from the layout and clears them again in unbind().
 */
public class GiftFragmentViewBinding<T extends GiftFragment> implements Unbinder {
  public T target;

  public GiftFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", GiftMsgRecycleView.class);
    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.rl_empty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.llDot = null;
    target.rl_empty = null;

    this.target = null;
  }
}
