package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HonorsDetailByIdActivity;

/**
 * Fills the view fields of a HonorsDetailByIdActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class HonorsDetailByIdActivityUnbinder<T extends HonorsDetailByIdActivity> implements Unbinder {
  public T target;

  public View viewIvTitleGoback;

  public HonorsDetailByIdActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    viewIvTitleGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;

    this.target = null;
  }
}
