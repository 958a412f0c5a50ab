/*
 * ButterKnife-style binder: the constructor finds the required EasyRecyclerView with id
 * recycler_view in source and stores it on the target activity, and unbind nulls that field and
 * drops the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.personal.ui.activity.ChooseTopicActivity;
import com.mm.zhiya.R;

public class ChooseTopicActivityBinder<T extends ChooseTopicActivity> implements Unbinder {
  public T target;



  public ChooseTopicActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Once the target has been cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;





    this.target = null;
  }
}
