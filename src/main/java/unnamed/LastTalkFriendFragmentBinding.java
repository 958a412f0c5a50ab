/*
 * Binds a LastTalkFriendFragment's recyclerView field to the required EasyRecyclerView with id
 * recyclerView found in source, and unbind clears it again. unbind works only once: a second call
 * finds target null and throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.home.ui.fragment.LastTalkFriendFragment;
import com.mm.zhiya.R;

public class LastTalkFriendFragmentBinding<T extends LastTalkFriendFragment> implements Unbinder {
    public T target;

    public LastTalkFriendFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
