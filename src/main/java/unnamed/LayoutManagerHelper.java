/*
 * Thin delegate over a RecyclerView.LayoutManager that exposes its child, measurement, scroll and
 * recycling calls through one object. It also adds two helpers that combine or reroute calls.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutManagerHelper {
    /**
     * Every method except recycleView forwards to this manager.
     */
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void attachView(View child) {
        this.layoutManager.attachView(child);
    }

    public void detachView(View child) {
        this.layoutManager.detachView(child);
    }

    public int getItemCount() {
        return this.layoutManager.getItemCount();
    }

    public int getWidth() {
        return this.layoutManager.getWidth();
    }

    public void detachAndScrapView(View child, RecyclerView.Recycler recycler) {
        this.layoutManager.detachAndScrapView(child, recycler);
    }

    /**
     * Bypasses the layout manager and hands the view straight to the recycler. As RecyclerView
     * requires, the view must already be detached or removed.
     */
    public void recycleView(View mCurrentHoverView, RecyclerView.Recycler recycler) {
        recycler.recycleView(mCurrentHoverView);
    }

    public int getPosition(View child) {
        return this.layoutManager.getPosition(child);
    }

    public void detachAndScrapAttachedViews(RecyclerView.Recycler recycler) {
        this.layoutManager.detachAndScrapAttachedViews(recycler);
    }

    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        this.layoutManager.removeAndRecycleAllViews(recycler);
    }

    public int getChildCount() {
        return this.layoutManager.getChildCount();
    }

    public int getDecoratedMeasuredWidth(View child) {
        return this.layoutManager.getDecoratedMeasuredWidth(child);
    }

    /**
     * Fetches a view for the adapter position from the recycler, which may reuse a scrapped one,
     * and adds it as the last child. It then measures the view with no space used by siblings, so
     * the decorated measured width and height are valid right after.
     */
    public View addAndMeasureViewForPosition(int position, RecyclerView.Recycler recycler) {
        View view = recycler.getViewForPosition(position);
        this.layoutManager.addView(view);
        this.layoutManager.measureChildWithMargins(view, 0, 0);
        return view;
    }

    public int getHeight() {
        return this.layoutManager.getHeight();
    }

    /**
     * Moves all children by i pixels without a relayout; a positive i shifts them down.
     */
    public void offsetChildrenVertical(int i) {
        this.layoutManager.offsetChildrenVertical(i);
    }

    public void requestLayout() {
        this.layoutManager.requestLayout();
    }

    /**
     * Delegates to layoutDecoratedWithMargins, so the given bounds include the child's margins as
     * well as decoration insets.
     */
    public void layoutDecorated(View itemView, int left, int top, int right, int bottom) {
        this.layoutManager.layoutDecoratedWithMargins(itemView, left, top, right, bottom);
    }

    public View getChildAt(int i) {
        return this.layoutManager.getChildAt(i);
    }

    public int getDecoratedMeasuredHeight(View childAt) {
        return this.layoutManager.getDecoratedMeasuredHeight(childAt);
    }

    public void offsetChildrenHorizontal(int i) {
        this.layoutManager.offsetChildrenHorizontal(i);
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        this.layoutManager.startSmoothScroll(smoothScroller);
    }

    public void removeAllViews() {
        this.layoutManager.removeAllViews();
    }
}
