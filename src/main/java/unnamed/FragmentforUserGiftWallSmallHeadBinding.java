/*
 * Looks up a title text, a close image and a list view in the source layout and stores them in the
 * fragment, routing the close image's clicks to the fragment's onViewClicked. The constructor does
 * every lookup up front, so a missing or wrongly typed view fails construction. unbind() then
 * reverses both steps, once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead;

/**
 * Fills the view fields of a FragmentforUserGiftWallSmallHead from the layout and clears them again
 * in unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class FragmentforUserGiftWallSmallHeadBinding<T extends FragmentforUserGiftWallSmallHead> implements Unbinder {
  public T target;

  public View viewIvTitleClose;

  public FragmentforUserGiftWallSmallHeadBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Fetched as a plain View first so the same object can be cast for the field, kept for
    // unbind(), and given the listener.
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'iv_title_close' and method 'onViewClicked'");
    target.iv_title_close = finder.castView(view, R.id.iv_title_close, "field 'iv_title_close'", ImageView.class);
    viewIvTitleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler_list = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'recycler_list'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.iv_title_close = null;
    target.recycler_list = null;

    // Removing the listener drops the anonymous listener's hold on target, which the view would
    // otherwise keep alive.
    viewIvTitleClose.setOnClickListener(null);
    viewIvTitleClose = null;

    this.target = null;
  }
}
