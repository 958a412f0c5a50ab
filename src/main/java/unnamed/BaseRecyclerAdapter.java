/*
 * Shows rows in a RecyclerView in three bands: header rows from HeaderViewProvider objects, one
 * row per item in mObjects, and at most one footer row whose layout follows status. Adapter
 * positions become item indexes by subtracting the header count before the item hooks run. View
 * types at or below TYPE_HEADER mark headers and the footer. Data methods change mObjects and
 * notify through refresh or refreshFooter, both of which honor notifyOnChange. Paging runs as a
 * loop: a non-empty add sets the "more" status, binding that footer posts onMoreShow once, and an
 * empty page or stopMore switches to "no more".
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with header views and one status footer: "more"
 * (its listener loads the next page when the footer shows), "no more" and "error". Subclasses
 * make their item holders in OnCreateViewHolder or in one of its other names.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * The header at position p gets type TYPE_HEADER - p, so position 0 is -1000 and position 2 is
     * -1002; the footer gets TYPE_FOOTER. Item types from getViewType must stay above TYPE_HEADER,
     * or they are taken for a header or the footer and span a whole grid row.
     */
    public static final int TYPE_HEADER = -1000;
    public static final int TYPE_FOOTER = -2000;

    /**
     * STATUS_NONE gives no footer row. STATUS_MORE, STATUS_NO_MORE and STATUS_ERROR choose
     * moreLayout, noMoreLayout or errorLayout.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_MORE = 1;
    public static final int STATUS_NO_MORE = 2;
    public static final int STATUS_ERROR = 3;

    public Context mContext;
    public List<T> mObjects;
    public List<HeaderViewProvider> headers = new ArrayList<>();
    /**
     * When false, refresh, refreshFooter and set send no notification, and the caller must notify
     * after changing data.
     */
    public boolean notifyOnChange = true;

    /**
     * Layout resource ids; 0 means no layout for that status.
     */
    public int moreLayout;
    public int noMoreLayout;
    public int errorLayout;
    public OnMoreListener moreListener;
    public OnErrorListener errorListener;
    public ErrorActionListener errorActionListener;
    public int status = STATUS_NONE;
    /**
     * Becomes true once onMoreShow is posted for the current "more" status, so rebinding the
     * footer while scrolling does not ask for the same page twice. afterAdd and setStatus clear
     * it.
     */
    public boolean moreShown;

    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The adapter keeps its own copy of the list, so clearing it leaves the caller's list whole.
     */
    public BaseRecyclerAdapter(Context context, List<T> objects) {
        mContext = context;
        // A null list starts the adapter empty.
        mObjects = objects == null ? new ArrayList<T>() : new ArrayList<T>(objects);
    }

    public BaseRecyclerAdapter(Context context, T[] objects) {
        // The array is wrapped and then copied again by the list constructor, so later writes to
        // the array do not reach the adapter.
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public Context getContext() {
        return mContext;
    }

    // Item holders: subclasses override one of these names.

    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        // Reached only when no method in the chain above is overridden. The message carries the
        // concrete class name.
        throw new IllegalStateException(getClass().getName() + " makes no item holder");
    }

    public void OnBindViewHolder(BaseViewHolder2 holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(BaseViewHolder2 holder, int position) {
        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(BaseViewHolder2 holder, int position) {
        // Here position is already the item index, because onBindViewHolder subtracted the header
        // count: with 2 headers, adapter position 5 binds item 3.
        holder.bind(getItem(position));
    }

    public int getViewType(int position) {
        // One item view type by default. A subclass's value reaches onCreateViewHolder as
        // viewType.
        return 0;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types run from TYPE_HEADER down to just above TYPE_FOOTER. The header index is
        // recovered as TYPE_HEADER - viewType, so -1002 gives header 2.
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            HeaderViewProvider provider = headers.get(TYPE_HEADER - viewType);
            return new StateViewHolder(provider.onCreateView(parent));
        }
        if (viewType == TYPE_FOOTER) {
            // The footer starts as an empty FrameLayout; bindFooter fills it with the status
            // layout on each bind.
            return new StateViewHolder(new android.widget.FrameLayout(parent.getContext()));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        int headerCount = headers.size();
        if (position < headerCount) {
            if (holder instanceof StateViewHolder) {
                headers.get(position).onBindView(holder.itemView);
            } else {
                hide(holder.itemView);
            }
            return;
        }
        // Positions past the last item belong to the footer.
        if (position >= headerCount + mObjects.size()) {
            if (holder instanceof StateViewHolder) {
                bindFooter((ViewGroup) holder.itemView);
            } else {
                hide(holder.itemView);
            }
            return;
        }
        final BaseViewHolder2 itemHolder = holder;
        // Listeners are attached during bind and only when set at that moment, so a listener set
        // after rows are bound reaches them only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so rows shifted by
                    // later inserts still report the right item. The range check drops NO_POSITION
                    // (-1) and any header or footer position.
                    int pos = itemHolder.getAdapterPosition() - headers.size();
                    if (pos >= 0 && pos < mObjects.size()) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = itemHolder.getAdapterPosition() - headers.size();
                    // Returns false for positions outside the items, so the long press is not
                    // consumed there.
                    return pos >= 0 && pos < mObjects.size() && itemLongClickListener.onItemLongClick(pos);
                }
            });
        }
        OnBindViewHolder(holder, position - headerCount);
    }

    /**
     * A holder that a subclass made for a header or footer position takes no room.
     */
    public void hide(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = 0;
            view.setLayoutParams(lp);
        }
    }

    public void bindFooter(ViewGroup footer) {
        // The footer holder is reused across status changes, so old content is dropped and the
        // current layout is inflated fresh on every bind.
        footer.removeAllViews();
        // STATUS_NONE, or a status whose layout is 0, inflates nothing. hasFooter can still count
        // the row when another status has a layout. For example, STATUS_MORE with moreLayout 0 but
        // errorLayout set leaves an empty footer, and onMoreShow is still posted.
        int layout = status == STATUS_MORE ? moreLayout : status == STATUS_NO_MORE ? noMoreLayout
                : status == STATUS_ERROR ? errorLayout : 0;
        if (layout != 0) {
            View view = LayoutInflater.from(footer.getContext()).inflate(layout, footer, false);
            footer.addView(view);
            if (status == STATUS_ERROR) {
                // A click on the error layout calls both listener kinds, and either may be null.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) {
                            errorListener.onErrorClick();
                        }
                        if (errorActionListener != null) {
                            errorActionListener.onErrorAction();
                        }
                    }
                });
                // Unlike onMoreShow this has no guard flag, so onErrorShow is posted on every bind
                // of the error footer.
                if (errorListener != null) {
                    // After the layout, as onMoreShow: a listener that changes the status (resumeMore)
                    // may not notify while the list binds.
                    final OnErrorListener listener = errorListener;
                    footer.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorShow();
                        }
                    });
                }
            }
        }
        // Fires at most once per "more" status. moreShown stays true until afterAdd or setStatus
        // clears it, so scrolling the footer away and back does not request another page.
        if (status == STATUS_MORE && moreListener != null && !moreShown) {
            moreShown = true;
            final OnMoreListener listener = moreListener;
            // The listener captured at bind time is the one that runs, even if moreListener is
            // replaced before the posted task executes.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMoreShow();
                }
            });
        }
    }

    public boolean hasFooter() {
        // A footer row exists only when status is not STATUS_NONE and at least one of the three
        // layouts is set.
        return status != STATUS_NONE && (moreLayout != 0 || noMoreLayout != 0 || errorLayout != 0);
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 10 items and status STATUS_MORE with a layout set, this is 13 and the
        // footer sits at position 12.
        return headers.size() + mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position >= headers.size() + mObjects.size()) {
            return TYPE_FOOTER;
        }
        // Subclasses get the item index, not the adapter position.
        return getViewType(position - headers.size());
    }

    // Data

    public void add(T object) {
        mObjects.add(object);
        afterAdd();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // An empty or null page means the end of the data. With a more listener the status becomes
        // STATUS_NO_MORE, and only the footer row is refreshed so the list keeps its place.
        if (collection == null || collection.isEmpty()) {
            // Read before the status changes, so refreshFooter can tell whether the footer row
            // existed.
            boolean hadFooter = hasFooter();
            if (moreListener != null) {
                status = STATUS_NO_MORE;
            }
            refreshFooter(hadFooter);
        } else {
            afterAdd();
        }
    }

    public void addAll(T[] items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void addData(Collection<? extends T> collection) {
        addAll(collection);
    }

    public void notifyInserted(Collection<? extends T> collection) {
        addAll(collection);
    }

    public void afterAdd() {
        // A non-empty add re-arms paging: status becomes STATUS_MORE and moreShown is cleared, so
        // the next bind of the footer asks for another page. Without a more listener the status
        // stays as it is.
        if (moreListener != null) {
            status = STATUS_MORE;
            moreShown = false;
        }
        refresh();
    }

    public void insert(T object, int index) {
        // index may run from 0 to the item count. Outside that range ArrayList.add throws
        // IndexOutOfBoundsException.
        mObjects.add(index, object);
        refresh();
    }

    public void set(T object, int index) {
        mObjects.set(index, object);
        if (notifyOnChange) {
            // Adds the header count to turn the item index into an adapter position.
            notifyItemChanged(index + headers.size());
        }
    }

    public void update(T object, int index) {
        set(object, index);
    }

    public void updateItem(T object, int index) {
        set(object, index);
    }

    public void setItem(T object, int index) {
        set(object, index);
    }

    public void setData(T object, int index) {
        set(object, index);
    }

    public void setData(List<T> data) {
        // Copies the given list. status and moreShown are kept, so the footer stays as it was.
        mObjects = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        refresh();
    }

    public void remove(T object) {
        // Removes the first item equal to object. If none matches, the list is unchanged but still
        // refreshed.
        mObjects.remove(object);
        refresh();
    }

    public void remove(int position) {
        // Out-of-range indexes are ignored, with no refresh.
        if (position >= 0 && position < mObjects.size()) {
            mObjects.remove(position);
            refresh();
        }
    }

    public void clear() {
        mObjects.clear();
        // Resetting to STATUS_NONE removes the footer row until a page is added or a status is
        // set.
        status = STATUS_NONE;
        refresh();
    }

    public void removeAll() {
        clear();
    }

    public void clearAll() {
        clear();
    }

    public void clearData() {
        clear();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        // Returns the adapter's own list, not a copy, so changes made through it send no
        // notification.
        return mObjects;
    }

    public List<T> getData() {
        return mObjects;
    }

    public List<T> getItems() {
        return mObjects;
    }

    public int getCount() {
        return mObjects.size();
    }

    public int getDataCount() {
        return mObjects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void notifyChanged(boolean all) {
        notifyDataSetChanged();
    }

    public void refresh() {
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only the footer's status changed: its row alone is removed and inserted again, so the list
     * stays where the user is and observers still hear of the change. With no footer before or
     * after, the whole list is refreshed as before.
     */
    public void refreshFooter(boolean hadFooter) {
        // The footer row's adapter position: with 1 header and 5 items it is 6.
        int position = headers.size() + mObjects.size();
        // hadFooter is read before the caller changed status and hasFooter after. When both are
        // false there is no footer row to touch.
        if (!hadFooter && !hasFooter()) {
            refresh();
        } else if (notifyOnChange) {
            // When the footer stays, it is removed and inserted at the same position, so
            // RecyclerView binds it again with the new status layout.
            if (hadFooter) {
                notifyItemRemoved(position);
            }
            if (hasFooter()) {
                notifyItemInserted(position);
            }
        }
    }

    // Headers

    public void addHeader(HeaderViewProvider provider) {
        // A new header goes after the earlier ones and ahead of all items.
        headers.add(provider);
        refresh();
    }

    public void addHeaderView(HeaderViewProvider provider) {
        addHeader(provider);
    }

    public void setHeaderProvider(HeaderViewProvider provider) {
        // Drops every header, so the given provider becomes the only one.
        headers.clear();
        addHeader(provider);
    }

    public void removeHeader(HeaderViewProvider provider) {
        // Removal matches by equals; an unknown provider still triggers a refresh.
        headers.remove(provider);
        refresh();
    }

    public void enableHeaders() {
        refresh();
    }

    // Status footer

    public void setMore(int layout, OnMoreListener listener) {
        // Stores the layout and listener only. status is unchanged, so the "more" footer appears
        // after the next non-empty add or resumeMore.
        moreLayout = layout;
        moreListener = listener;
    }

    public void setMoreView(int layout, OnMoreListener listener) {
        setMore(layout, listener);
    }

    public void setLoadMoreView(int layout, OnMoreListener listener) {
        setMore(layout, listener);
    }

    public void setMoreViewLayout(int layout) {
        moreLayout = layout;
    }

    public void setNoMore(int layout) {
        noMoreLayout = layout;
    }

    public void setNoMore(boolean noMore) {
        if (noMore) {
            stopMore();
        } else {
            resumeMore();
        }
    }

    public void setNoMoreView(int layout) {
        setNoMore(layout);
    }

    public void setNoMoreLayout(int layout) {
        setNoMore(layout);
    }

    public void showNoMoreLayout(int layout) {
        showNoMore(layout);
    }

    public void showNoMore(int layout) {
        setNoMore(layout);
    }

    public void setError(int layout) {
        errorLayout = layout;
    }

    public void setError(int layout, OnErrorListener listener) {
        errorLayout = layout;
        errorListener = listener;
    }

    public void setError(int layout, ErrorActionListener listener) {
        errorLayout = layout;
        errorActionListener = listener;
    }

    public void setErrorView(int layout) {
        setError(layout);
    }

    public void setErrorView(int layout, OnErrorListener listener) {
        setError(layout, listener);
    }

    public void setErrorLayout(int layout) {
        setError(layout);
    }

    public void setErrorLayout(int layout, OnErrorListener listener) {
        setError(layout, listener);
    }

    public void setErrorListener(int layout, OnErrorListener listener) {
        setError(layout, listener);
    }

    public void showError(int layout) {
        setError(layout);
    }

    public void showErrorLayout(int layout) {
        setError(layout);
    }

    public void showErrorView(int layout) {
        setError(layout);
    }

    public void setStatus(int newStatus) {
        boolean hadFooter = hasFooter();
        status = newStatus;
        // Cleared so that a STATUS_MORE set here asks the listener again the next time the footer
        // binds.
        moreShown = false;
        refreshFooter(hadFooter);
    }

    /** No more pages: shows the "no more" footer. */
    public void stopMore() {
        setStatus(STATUS_NO_MORE);
    }

    public void stopLoadMore() {
        stopMore();
    }

    public void finishLoadMore() {
        stopMore();
    }

    public void noMore() {
        stopMore();
    }

    public void setNoMoreData() {
        stopMore();
    }

    public void stopLoading() {
        stopMore();
    }

    public void stopRefresh() {
        stopMore();
    }

    public void hideLoadMore() {
        setStatus(STATUS_NONE);
    }

    public void hideFooter() {
        hideLoadMore();
    }

    /** Loading the next page failed: shows the error footer. */
    public void pauseMore() {
        setStatus(STATUS_ERROR);
    }

    public void showError() {
        pauseMore();
    }

    /** Shows the "more" footer again, which asks the listener for the next page. */
    public void resumeMore() {
        // Without a more listener there is nothing to ask, so the footer is hidden instead.
        setStatus(moreListener != null ? STATUS_MORE : STATUS_NONE);
    }

    public void resumeLoadMore() {
        resumeMore();
    }

    public void resumeLoad() {
        resumeMore();
    }

    public void resetMore() {
        resumeMore();
    }

    public void resetLoadMore() {
        resumeMore();
    }

    public void resetState() {
        resumeMore();
    }

    public void resetLoading() {
        resumeMore();
    }

    public void reload() {
        resumeMore();
    }

    public void retry() {
        resumeMore();
    }

    public void reloadData() {
        resumeMore();
    }

    public void retryLoad() {
        resumeMore();
    }

    public void loadMore() {
        resumeMore();
    }

    public void showLoadMore() {
        resumeMore();
    }

    public void startLoading() {
        resumeMore();
    }

    // Listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Headers and the footer take a whole row of a grid of maxCount columns.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int maxCount) {
        // Spans come from getItemViewType: header and footer types are at or below TYPE_HEADER and
        // take maxCount columns, while items take one. With maxCount 3, a header fills a row of
        // three item cells.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                return type <= TYPE_HEADER ? maxCount : 1;
            }
        };
    }

    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookup(int maxCount) {
        return getSpanSizeLookup(maxCount);
    }

    /**
     * Marks holders made here for headers and the footer. onBindViewHolder binds these through
     * providers and bindFooter instead of the item hooks.
     */
    public static class StateViewHolder extends BaseViewHolder2 {
        public StateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the item index, with headers excluded.
         */
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The return value becomes the long-click result.
         */
        boolean onItemLongClick(int position);
    }

    /**
     * The "more" footer showed (onMoreShow) or was clicked (onMoreClick). Screens override one
     * of the names; each hands on to the next.
     */
    public interface OnMoreListener {
        /**
         * Runs on the main thread after the "more" footer binds. By default it falls through
         * onLoadMore and loadMore to onMore, which does nothing.
         */
        default void onMoreShow() {
            onLoadMore();
        }

        default void onLoadMore() {
            loadMore();
        }

        default void loadMore() {
            onMore();
        }

        default void onMore() {
        }

        default void onMoreClick() {
        }
    }

    public interface LoadMoreListener extends OnMoreListener {
    }

    public interface OnLoadMoreListener extends OnMoreListener {
    }

    /**
     * The error footer showed (onErrorShow) or was clicked (onErrorClick). Screens override one
     * of the names; each hands on to the next.
     */
    public interface OnErrorListener {
        /**
         * The show chain ends at the empty onLoadError. The click chain runs through onRetry,
         * onReload and onRetryClick to the empty onEmptyRetry. Overriding an early name skips the
         * later ones unless the override calls on.
         */
        default void onErrorShow() {
            onErrorShown();
        }

        default void onErrorShown() {
            onError();
        }

        default void onError() {
            onLoadError();
        }

        default void onLoadError() {
        }

        default void onErrorClick() {
            onErrorClicked();
        }

        default void onErrorClicked() {
            onRetry();
        }

        default void onRetry() {
            onErrorRetry();
        }

        default void onErrorRetry() {
            onErrorReload();
        }

        default void onErrorReload() {
            onReload();
        }

        default void onReload() {
            onRetryClick();
        }

        default void onRetryClick() {
            onEmptyRetry();
        }

        default void onEmptyRetry() {
        }

        default void onNoMoreClick() {
        }

        default void onNoMore() {
        }

        default void onClose() {
        }
    }

    public interface ErrorActionListener {
        /**
         * Called on each click of the error layout, after OnErrorListener.onErrorClick when both
         * are set.
         */
        default void onErrorAction() {
        }

        default void onEmptyAction() {
        }
    }

    public interface StatusActionListener extends ErrorActionListener {
    }

    /**
     * A header row: makes its view, then binds it. Providers override one of the names.
     */
    public interface HeaderViewProvider {
        /**
         * Called from onCreateViewHolder once per header holder. onBindView then gets this same
         * view on each bind.
         */
        default View onCreateView(ViewGroup parent) {
            return createHeaderView(parent);
        }

        default View createHeaderView(ViewGroup parent) {
            return createView(parent);
        }

        default View createView(ViewGroup parent) {
            return getView(parent);
        }

        default View getView(ViewGroup parent) {
            // A provider that overrides no creation method gets a blank View.
            return new View(parent.getContext());
        }

        default void onBindView(View headerView) {
            bindView(headerView);
        }

        default void bindView(View headerView) {
            bindHeaderView(headerView);
        }

        /**
         * The default binding does nothing, which suits headers whose view needs no data.
         */
        default void bindHeaderView(View headerView) {
        }
    }
}
