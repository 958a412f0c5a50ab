/*
 * Swaps one area between four states: the list, a progress layer, an empty layer and an error
 * layer, with only one of them showing at a time. The constructor builds the layers from XML
 * layout attributes or from built-in defaults. showLayer is the single switch that every show
 * method goes through. StateObserver watches the current adapter and picks list or empty after
 * each change, while error and progress are shown only when a caller asks. Most other methods pass
 * straight through to the inner RecyclerView or SwipeRefreshLayout.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.R;
import com.mm.framework.widget.RoundButton;

/**
 * RecyclerView in a SwipeRefreshLayout, with an empty, an error and a progress view over it.
 * setAdapterWithProgress shows the progress view until the adapter's data first changes; then
 * the list shows, or the empty view when there are no items.
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * Pull-to-refresh wrapper around the list; it stays disabled until a refresh listener is set.
     */
    public SwipeRefreshLayout mPtrLayout;
    public RecyclerView mRecycler;
    public FrameLayout mProgressView;
    public FrameLayout mEmptyView;
    public FrameLayout mErrorView;
    /**
     * progressView, emptyView and errorView end up as the layer frames themselves, because inflate
     * attaches to the root and the default builders return the parent.
     */
    public View progressView;
    public View emptyView;
    public View errorView;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Zero means no custom layout was given, so a default view is built instead.
        int emptyId = 0;
        int errorId = 0;
        int progressId = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
            emptyId = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
            errorId = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
            progressId = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
            a.recycle();
        }
        mPtrLayout = new SwipeRefreshLayout(context);
        // Off, so a pull does nothing until setRefreshListener turns it on.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        // Lets items scroll under any padding set on the list instead of being clipped at it.
        mRecycler.setClipToPadding(false);
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the refresh layout, so each layer draws on top of the list; progress, empty
        // and error stack in that order.
        mProgressView = addLayer();
        mEmptyView = addLayer();
        mErrorView = addLayer();
        progressView = progressId != 0 ? inflate(progressId, mProgressView) : defaultProgress(mProgressView);
        emptyView = emptyId != 0 ? inflate(emptyId, mEmptyView) : defaultEmpty(mEmptyView);
        errorView = errorId != 0 ? inflate(errorId, mErrorView) : defaultError(mErrorView);
        // Starts with every layer gone and the list visible.
        showRecycler();
    }

    public FrameLayout addLayer() {
        FrameLayout layer = new FrameLayout(getContext());
        // Layers start gone; only showLayer makes one visible.
        layer.setVisibility(GONE);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    public View inflate(int layout, FrameLayout parent) {
        // With attachToRoot true the inflater returns the parent frame, not the inflated root, so
        // callers get the layer back.
        return LayoutInflater.from(getContext()).inflate(layout, parent, true);
    }

    public View defaultProgress(FrameLayout parent) {
        ProgressBar bar = new ProgressBar(getContext());
        parent.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Returns the layer to match what inflate returns, so getProgressView gives the same kind
        // of view with or without a custom layout.
        return parent;
    }

    /**
     * The screens look up iv_empty and tv_empty in the empty view, and rb_reloading in the error
     * view; the default views carry those ids.
     */
    public View defaultEmpty(FrameLayout parent) {
        LinearLayout box = centeredBox(parent);
        ImageView image = new ImageView(getContext());
        image.setId(appId("iv_empty"));
        box.addView(image);
        TextView text = new TextView(getContext());
        text.setId(appId("tv_empty"));
        text.setText("暂无数据");
        box.addView(text);
        return parent;
    }

    public View defaultError(FrameLayout parent) {
        LinearLayout box = centeredBox(parent);
        TextView text = new TextView(getContext());
        text.setText("加载失败");
        box.addView(text);
        RoundButton reload = new RoundButton(getContext());
        reload.setId(appId("rb_reloading"));
        reload.setText("重新加载");
        box.addView(reload);
        return parent;
    }

    public LinearLayout centeredBox(FrameLayout parent) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        parent.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    /**
     * Looks up an id resource with this name in the app's package. getIdentifier gives 0 when
     * there is none, and a generated id is used instead so the view still has a unique id.
     */
    public int appId(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        // Each call registers a new observer on the adapter it is given. Observers on replaced
        // adapters stay registered but do nothing, because update checks which adapter is current.
        adapter.registerAdapterDataObserver(new StateObserver(adapter));
        // The list shows right away, even when it is empty; the empty view appears only after the
        // adapter reports a change.
        showRecycler();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new StateObserver(adapter));
        // With no items yet, the progress layer stays until the first insert, remove or full
        // change, and then StateObserver picks list or empty.
        if (adapter.getItemCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    /**
     * After a data change: the list, or the empty view when it holds no items.
     */
    public class StateObserver extends RecyclerView.AdapterDataObserver {
        public final RecyclerView.Adapter adapter;

        public StateObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Only full changes, inserts and removes update the state; item-range changes and moves
         * are not overridden, since they leave the count as it was.
         */
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        public void update() {
            // A replaced adapter's observer stays registered, and this check keeps it from
            // switching the state of the new adapter.
            if (adapter != mRecycler.getAdapter()) {
                return;
            }
            // For BaseRecyclerAdapter this is data items plus headers, so with 0 items and 1
            // header the count is 1 and the list stays shown.
            int count = adapter instanceof unnamed.BaseRecyclerAdapter
                    ? ((unnamed.BaseRecyclerAdapter) adapter).getCount()
                    + ((unnamed.BaseRecyclerAdapter) adapter).getHeaderCount()
                    : adapter.getItemCount();
            if (count == 0) {
                showEmpty();
            } else {
                showRecycler();
            }
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void removeAllItemDecoration() {
        // Always removes index 0, because the remaining decorations shift down after each removal.
        while (mRecycler.getItemDecorationCount() > 0) {
            mRecycler.removeItemDecorationAt(0);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    /**
     * Goes to the list, so the scrollbar is drawn on the list rather than on this frame.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mRecycler.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mRecycler.setNestedScrollingEnabled(enabled);
    }

    public int computeVerticalScrollOffset() {
        return mRecycler.computeVerticalScrollOffset();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports the list's own scroll state, because this frame never scrolls itself.
        return mRecycler.canScrollVertically(direction);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        // The pull gesture is enabled only here.
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        mPtrLayout.setColorSchemeResources(colorResIds);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void showRefresh() {
        mPtrLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        mPtrLayout.setRefreshing(false);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void showLayer(FrameLayout layer) {
        // Any running refresh spinner stops whenever the state changes.
        mPtrLayout.setRefreshing(false);
        mProgressView.setVisibility(layer == mProgressView ? VISIBLE : GONE);
        mEmptyView.setVisibility(layer == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(layer == mErrorView ? VISIBLE : GONE);
        // Null means the list. INVISIBLE keeps the list measured and laid out while a layer covers
        // it.
        mRecycler.setVisibility(layer == null ? VISIBLE : INVISIBLE);
    }

    public void showEmpty() {
        showLayer(mEmptyView);
    }

    public void showError() {
        showLayer(mErrorView);
    }

    public void showProgress() {
        showLayer(mProgressView);
    }

    public void showRecycler() {
        showLayer(null);
    }

    public void showContent() {
        showRecycler();
    }
}
