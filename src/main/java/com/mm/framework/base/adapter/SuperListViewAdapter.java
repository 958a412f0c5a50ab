/*
 * ListView adapter base that holds a list of items and delegates each row to a
 * SuperListViewHolder. For a fresh row, getView creates a holder through the subclass's
 * generateNewHolder and stores it as the row view's tag. For a recycled row, it recovers the
 * holder from that tag. It then passes the position, a last-row flag, the fling flag and the whole
 * list to the holder. The fling flag is set from outside through setListViewFling.
 */
package com.mm.framework.base.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * SuperListView的Adapter基类 <br>
 * 采用 ViewHolder 以及 Butterknife 注解控件形式
 * @param <T>
 */
public abstract class SuperListViewAdapter<T> extends BaseAdapter {

    public List<T> dataItems;

    public Activity context;

    public boolean isListViewFling; // listview是否正在滑動狀態

    public SuperListViewAdapter(@NonNull List<T> dataItems, Activity context) {
        // Rejects a null list at construction. The null checks below only matter if the public
        // field is set to null later.
        if (dataItems == null) {
            throw new RuntimeException("datas cannot be null");
        }
        this.dataItems = dataItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (dataItems == null) {
            return 0;
        }
        return dataItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (dataItems == null) {
            return null;
        }
        return dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (dataItems == null) {
            return 0;
        }
        // The id is simply the position, so an item's id changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperListViewHolder holder = null;
        View rootView = null;
        if (convertView == null) {
            // The holder inflates its own layout. Tagging the root view lets a recycled
            // convertView give back the same holder.
            holder = generateNewHolder(context, getItemViewType(position));
            rootView = holder.rootView;
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (SuperListViewHolder) rootView.getTag();
        }

        // For a list of 5 items, only position 4 is flagged as last.
        boolean isLast = position == getCount() - 1;
        holder.assingDatasAndEvents(context, position, isLast, isListViewFling, dataItems, this);

        return rootView;
    }

    /**
     * 子类必须实现的方法
     * @param context
     * @param type 对应 getItemViewType(int position)
     * @return
     */
    public abstract SuperListViewHolder generateNewHolder(Activity context, int type);

    /**
     * 写这个方法是方便子类调用
     * @param layoutRes
     * @return
     */
    public View inflate(@LayoutRes int layoutRes) {
        return View.inflate(context, layoutRes, null);
    }

    public boolean isListViewFling() {
        return isListViewFling;
    }

    public void setListViewFling(boolean isListViewFling) {
        this.isListViewFling = isListViewFling;
    }
}
