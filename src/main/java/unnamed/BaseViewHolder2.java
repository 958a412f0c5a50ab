/*
 * Base RecyclerView holder for items of type M. It offers view lookup, context access, a
 * constructor that inflates a layout into the parent, and an item position adjusted for the header
 * rows of a BaseRecyclerAdapter; subclasses override bind to fill in an item.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class BaseViewHolder2<M> extends RecyclerView.ViewHolder{

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public <T extends View> T findView(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public BaseViewHolder2(ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public int getRelativePosition() {
        final int position = getAdapterPosition();
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
            // Header rows are subtracted, so adapter position 5 with 2 headers gives item index 3.
            return position - ((BaseRecyclerAdapter) adapter).getHeaderCount();
        } else {
            return position;
        }
    }

    @Nullable
    public <T extends RecyclerView.Adapter> T getAdapter() {
        RecyclerView recyclerView = getOwnerRecyclerView();
        if (recyclerView == null) {
            return null;
        }
        return (T) recyclerView.getAdapter();
    }

    @Nullable
    public RecyclerView getOwnerRecyclerView() {
        try {
            // Reads the support library's private mOwnerRecyclerView field by reflection. If the
            // field is absent or inaccessible the holder reports no owner, and getAdapter then
            // returns null.
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
            field.setAccessible(true);
            return (RecyclerView) field.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    public void bind(M item) {

    }
}
