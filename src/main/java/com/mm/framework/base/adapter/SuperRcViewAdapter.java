/*
 * RecyclerView adapter base that mirrors the ListView one. onCreateViewHolder asks the subclass
 * for a holder by view type. onBindViewHolder passes the position, a last-item flag, the fling
 * flag, the list and this adapter to the holder's assignDatasAndEvents.
 */
package com.mm.framework.base.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SuperRcViewAdapter<T> extends RecyclerView.Adapter<SuperRcViewHolder> {

    public List<T> dataItems;

    public Activity context;

    public boolean isListViewFling; // listview是否正在滑動狀態

    public SuperRcViewAdapter(@NonNull List<T> dataItems, Activity context) {
        // There is no null check here. A null list shows as zero items through getItemCount.
        this.dataItems = dataItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (dataItems == null) {
            return 0;
        }
        return dataItems.size();
    }

    @Override
    public void onBindViewHolder(SuperRcViewHolder holder, int position) {
        holder.assignDatasAndEvents(context, position, position == getItemCount() - 1, isListViewFling, dataItems, this);
    }

    @Override
    public SuperRcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is not passed on, so subclass holders inflate without it.
        return generateCoustomViewHolder(viewType);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id. These ids only matter when stable ids are turned on.
        return position;
    }

    /**
     * 子类必须实现的方法
     * @param viewType
     * @return
     */
    public abstract SuperRcViewHolder generateCoustomViewHolder(int viewType);

    /**
     * 写这个方法是方便子类调用
     * @param layoutRes
     * @return
     */
    public View inflate(@LayoutRes int layoutRes) {
        return View.inflate(context, layoutRes, null);
    }

    public String getString(int id) {
        return context.getResources().getString(id);
    }

    public boolean isListViewFling() {
        return isListViewFling;
    }

    public void setListViewFling(boolean isListViewFling) {
        this.isListViewFling = isListViewFling;
    }
}
