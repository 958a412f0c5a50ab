package unnamed;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

/**
 * 多布局适配器，按条目类型选择布局
 */
public abstract class MultiTypeAdapter<T extends MultiItemEntity, K extends BaseViewHolder3> extends BaseAdapter2<T, K> {
    public static final int TYPE_NOT_FOUND = -404;
    public static final int TYPE_DEFAULT = -255;
    /**
     * layouts indexed with their types
     */
    public SparseArray<Integer> layoutIds;

    public MultiTypeAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Since T is a MultiItemEntity, only a null item fails this check. Null items then fall
        // back to TYPE_DEFAULT and use the layout from setDefaultLayout.
        Object item = data.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return TYPE_DEFAULT;
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * get the specific view layout id
     *
     * @param viewType viewType
     * @return layout id, or TYPE_NOT_FOUND if none is registered
     */
    private int getLayoutId(int viewType) {
        // layoutIds stays null until the first registerLayout, so a layout must be registered
        // before any view is created. An unregistered type yields TYPE_NOT_FOUND (-404) as the
        // layout id.
        return layoutIds.get(viewType, TYPE_NOT_FOUND);
    }

    /**
     * bind different layout with entity's type value
     *
     * @param type           entity's type value
     * @param layoutResResId layout id
     */
    public void registerLayout(int type, @LayoutRes int layoutResResId) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        // Registering the same type again replaces its earlier layout.
        layoutIds.put(type, layoutResResId);
    }

    /**
     * set default view's layout
     *
     * @param layoutResResId default view's layout id
     */
    public void setDefaultLayout(@LayoutRes int layoutResResId) {
        registerLayout(TYPE_DEFAULT, layoutResResId);
    }
}
