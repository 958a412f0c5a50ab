package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.NewTrendsListFragment;

/**
 * Fills the view fields of a NewTrendsListFragment from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class NewTrendsListFragmentBinding<T extends NewTrendsListFragment> implements Unbinder {
  public T target;

  public View viewIvGoTop;

  public NewTrendsListFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    viewIvGoTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_go_top = null;

    viewIvGoTop.setOnClickListener(null);
    viewIvGoTop = null;

    this.target = null;
  }
}
