/*
 * Row holder base. The constructor inflates getLayoutRes and binds ButterKnife fields to that
 * view. The adapter's six-argument call reduces to the abstract three-argument one, passing the
 * item at the given position.
 */
package com.mm.framework.base.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

/**
 * SuperListView 的ViewHolder基类
 * @param <D>
 */
public abstract class SuperListViewHolder<D> {

    public View rootView;

    /**
     * 初始化ViewHolder 字段注解
     * @param context
     */
    public SuperListViewHolder(Activity context) {
        // Calls an abstract method from the constructor, so subclass fields are not yet
        // initialized when getLayoutRes runs.
        rootView = View.inflate(context, getLayoutRes(), null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 子类必须实现此方法
     * @param context
     * @param t 对应的数据
     * @param position
     */
    public abstract void assingDatasAndEvents(Activity context, D t, int position);

    /**
     * isLast, the fling flag and the adapter are dropped here, so subclasses must override this
     * method to use them.
     */
    public void assingDatasAndEvents(Activity context, int position, boolean isLast, boolean isListViewFling, List<D> dataItems, SuperListViewAdapter adapter) {
        assingDatasAndEvents(context, dataItems.get(position), position);
    }

    @LayoutRes
    public abstract int getLayoutRes();
}
