/*
 * Binds the RelativeLayout and TextView of a SearchActivity.MarkListViewHolder from source;
 * unbind() nulls both fields and forgets the holder, and a second unbind() throws.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Fills the view fields of a SearchActivity.MarkListViewHolder from the layout and clears them
 * again in unbind().
 */
public class MarkListViewHolderUnbinder<T extends SearchActivity.MarkListViewHolder> implements Unbinder {
  public T target;

  public MarkListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The id and the field both keep the spelling layout_itme; renaming either means changing the
    // layout and the holder together.
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    target.tv_tag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_itme = null;
    target.tv_tag = null;

    this.target = null;
  }
}
