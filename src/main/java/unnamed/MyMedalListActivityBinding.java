/*
 * ButterKnife binder that fills the target's recycler_view field from source and clears it on
 * unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.personal.ui.activity.MyMedalListActivity;
import com.mm.zhiya.R;

public class MyMedalListActivityBinding<T extends MyMedalListActivity> implements Unbinder {
	public T target;

	public MyMedalListActivityBinding(T target, Finder finder, Object source) {
		this.target = target;

		// The lookup throws if the id is missing or the view is not an EasyRecyclerView, quoting
		// the field name.
		target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call fails.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recycler_view = null;

		this.target = null;
	}
}
