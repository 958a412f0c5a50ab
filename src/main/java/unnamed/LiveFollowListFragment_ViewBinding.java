/*
 * Binds a LiveFollowListFragment's recycler view from the given source when it is built, and
 * clears that reference and its own target on unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.zhiya.R;

public class LiveFollowListFragment_ViewBinding<T extends LiveFollowListFragment>
    implements Unbinder
{

    public T target;

    public LiveFollowListFragment_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        // The lookup is required, so the finder fails when the layout has no view with this id or
        // the view is not an EasyRecyclerView.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    public void unbind()
    {
        T t = target;
        // The target is nulled on the first unbind, so a second call always throws.
        if (t == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            t.recyclerView = null;
            target = null;
            return;
        }
    }
}
