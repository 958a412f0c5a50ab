/*
 * Maps adapter positions to data rows by subtracting one for the header container when it holds
 * views. Positions after the data belong to the footer container when that holds views. The header
 * and footer are each one LinearLayout holding the added views, so each takes one adapter position
 * however many views it holds. View types come from the resolver, or are 0 without one, and
 * onCreateDefViewHolder picks the layout for each type.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one data list: each row is inflated from the layout given (or the layout
 * of its kind, when an ItemTypeResolver sorts the items into kinds) and filled by convert. Taps on a row go to the
 * item-click listener, taps on a child view registered with BaseViewHolder3.addOnClickListener to
 * the child-click listeners. A header view may stand above the rows and footer views below them;
 * the positions the listeners get count the rows only.
 */
public abstract class BaseAdapter2<T, K extends BaseViewHolder3> extends RecyclerView.Adapter<K> {
    public Context mContext;
    public int mLayoutResId;
    /**
     * Never null, because the constructors and setNewData replace a null list with an empty one.
     */
    public List<T> data;
    public OnItemClickListener onItemClickListener;
    public OnItemChildClickListener onItemChildClickListener;
    public OnChildClickListener onChildClickListener;
    public ItemTypeResolver<T> itemTypeResolver;
    /**
     * Reserved view types of the header and footer containers; an item type from a resolver must
     * differ from both.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;

    /**
     * Rows of several kinds: the kind of each item and the layout of each kind.
     */
    public static abstract class ItemTypeResolver<T> {
        /**
         * Maps each type to a layout id; a type that was never registered gives layout id 0.
         */
        public SparseIntArray layouts = new SparseIntArray();

        public abstract int getItemType(T item);

        public ItemTypeResolver<T> registerItemType(int type, int layoutResId) {
            layouts.put(type, layoutResId);
            return this;
        }

        public int getLayoutId(int type) {
            return layouts.get(type);
        }
    }

    public interface OnItemClickListener<T> {
        default void onItemClick(BaseAdapter2 adapter, View view, int position) {
        }

        /**
         * The form LiveChatAdapter reports its own item taps in.
         */
        default void onItemClick(T item) {
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter2 adapter, View view, int position);
    }

    public interface ItemChildClickListener extends OnItemChildClickListener {
    }

    public interface OnChildClickListener {
        void onChildClick(BaseAdapter2 adapter, View view, int position);
    }

    public BaseAdapter2(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseAdapter2(List<T> data) {
        // This keeps layout id 0, so onCreateDefViewHolder has no layout of its own for rows
        // unless an ItemTypeResolver is set.
        this(0, data);
    }

    public abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: a header with views, 5 items and a footer with views give 1 + 5 + 1 = 7
        // positions.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, position 0 is HEADER_VIEW, and position 3 is row 2 and gets its
        // resolver type. Position 6 is row 5, past the data, so it is FOOTER_VIEW.
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        position -= getHeaderLayoutCount();
        return position < data.size() ? getDefItemViewType(position) : FOOTER_VIEW;
    }

    public int getDefItemViewType(int position) {
        return itemTypeResolver != null ? itemTypeResolver.getItemType(data.get(position)) : 0;
    }

    public void setItemTypeResolver(ItemTypeResolver<T> resolver) {
        itemTypeResolver = resolver;
    }

    public ItemTypeResolver<T> getItemTypeResolver() {
        return itemTypeResolver;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The header or footer is the same container every time, so it is first removed from any
        // former parent, because a view can have only one parent.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout layout = viewType == HEADER_VIEW ? headerLayout : footerLayout;
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return createBaseViewHolder(layout);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the row has no adapter position are ignored. The reported position
                // subtracts the header, so a tap on adapter position 3 below a header gives 2.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseAdapter2.this, v, holder.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = itemTypeResolver != null ? itemTypeResolver.getLayoutId(viewType) : mLayoutResId;
        return createBaseViewHolder(parent, layoutResId);
    }

    public K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder3(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Header and footer holders get nothing bound; convert receives null when the row index is
        // out of range.
        int viewType = holder.getItemViewType();
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    public void dispatchChildClick(View view, int position) {
        // This uses the same header shift as item taps, and both child listeners, when set, get
        // the same position.
        position -= getHeaderLayoutCount();
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
        if (onChildClickListener != null) {
            onChildClickListener.onChildClick(this, view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public int getHeaderLayoutCount() {
        // The header takes one position only while its container holds a view; an empty container
        // takes none.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    /**
     * The view shown above the rows, in place of any earlier one.
     */
    public void setHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newLayout(header);
        }
        // Removing the old views first keeps at most one header view.
        headerLayout.removeAllViews();
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * Adds a view below the rows, after the footer views there are.
     */
    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newLayout(footer);
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /**
     * The view shown below the rows, in place of any earlier ones.
     */
    public void setFooterView(View footer) {
        // Clears the old footers; addFooterView then creates the container if there was none.
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        addFooterView(footer);
    }

    public LinearLayout newLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrap-content height make the container span the list like a row.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
