/*
 * Binds the mounts fragment's list and its tv_jifen_name, tv_jifen and rl_jifen views into the
 * fragment's fields, with no click handling. unbind() nulls the same four fields and can run only
 * once.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.fragment.MountsFragment;

/**
 * Fills the view fields of a MountsFragment from the layout and clears them again in unbind().
 */
public class MountsFragmentBinding<T extends MountsFragment> implements Unbinder {
  public T target;

  public MountsFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with its description if the layout lacks the id or the view has another
    // type, so a constructed binding never leaves these fields null.
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.tv_jifen_name = finder.findRequiredViewAsType(source, R.id.tv_jifen_name, "field 'tv_jifen_name'", TextView.class);
    target.tv_jifen = finder.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.rl_jifen = finder.findRequiredViewAsType(source, R.id.rl_jifen, "field 'rl_jifen'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.tv_jifen_name = null;
    target.tv_jifen = null;
    target.rl_jifen = null;

    this.target = null;
  }
}
