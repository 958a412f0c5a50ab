package com.mm.michat.liveroom.powerfulrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.VerticalViewPager;

import unnamed.SelectionInterface;

public class PowerfulRecyclerView extends RecyclerView {
    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 垂直/水平方向
     */
    public int orientation = LinearLayoutManager.VERTICAL;

    /**
     * 是否是瀑布流Layout
     */
    public boolean staggered;

    /**
     * 分割线颜色
     */
    public int dividerColor;
    /**
     * 分割线尺寸
     */
    public int dividerSize = 1;
    /**
     * 分割线Drawable对象
     */
    public Drawable dividerDrawable;
    /**
     * 网格布局中的列数
     */
    public int spanCount = 1;

    public SelectionInterface selectionInterface;

    /**
     * RecyclerView的布局管理器对象
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * 前置分割线的尺寸
     */
    public int spacingStart;
    /**
     * 后置分割线尺寸
     */
    public int spacingEnd;
    /**
     * 分割线Drawable
     */
    public Drawable separatorDrawable;
    /**
     * This converts the dp unit to equivalent pixels, depending on device density.
     * @param context it might the context from the activity.
     * @param dp parameter the device-independent pixels in Float format.
     * @return The pixels equivalent to dp according to the device density.
     * */
    public int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel rather than truncating, e.g. 1dp at density 2.75 gives 2.75
        // + 0.5 = 3.25, so 3px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each index passed to the getters below must match the position of the attribute in
        // R.styleable.PowerfulRecyclerView. Defaults are the field initializers, so with no
        // attributes the list is vertical, non-staggered, with 1 span.
        this.context = context;
        // 属性按 R.styleable.PowerfulRecyclerView 中的下标读取
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);
        //  分割线默认颜色 Color.parseColor("#ffd8d8d8")
        this.dividerColor = arr.getColor(0, Color.parseColor("#ffd8d8d8"));
        //  分割线默认宽度为1dp
        this.dividerSize = arr.getDimensionPixelSize(4, dpToPx(context, dividerSize));
        //  分割线图形
        this.dividerDrawable = arr.getDrawable(1);
        //  是否使用瀑布流布局
        this.staggered = arr.getBoolean(7, staggered);
        //  网格/瀑布流的列数
        this.spanCount = arr.getInt(5, spanCount);
        //  布局方向
        this.orientation = arr.getInt(6, orientation);
        //  前置分割线的默认宽度为0
        this.spacingStart = arr.getDimensionPixelSize(2, 0);
        //  后置分割线的默认宽度为0
        this.spacingEnd = arr.getDimensionPixelSize(3, 0);
        //  回收 TypedArray 对象 arr
        arr.recycle();
        //  设置当前 RecyclerView 的布局管理器对象
        setupLayoutManager();
        init();
    }

    private void init() {
    }

    /**
     * Only a non-staggered VERTICAL list gets a LinearLayoutManager, and it ignores spanCount. Any
     * other orientation value goes to the grid, and staggered takes precedence over orientation.
     */
    private void setupLayoutManager() {
        if (!staggered) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // 平滑滚动时使用固定速度，并将目标项对齐到顶部
                layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel, scaled by screen density. At 420 dpi
                                // this is 252 / 420 = 0.6 ms per pixel, so a 1000px scroll takes
                                // about 600 ms.
                                return 252f / displayMetrics.densityDpi;
                            }

                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                // Ignores snapPreference and always lines the target's top up with
                                // the list's top. For example, viewStart 300 and boxStart 0 give
                                // -300.
                                return boxStart - viewStart;
                            }
                        };
                        linearSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(linearSmoothScroller);
                    }
                };
            } else {
                /*
                 * GridLayoutManager(@NonNull Context context, int spanCount, @RecyclerView.Orientation int orientation,
                 *                   boolean reverseLayout)
                 * spanCount is the number of columns in the grid
                 * @param reverseLayout When set to true, layouts items from end to start.
                 * */
                layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
            }
        } else {
            // 瀑布流布局
            layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        }
        setLayoutManager(layoutManager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Walks up the parent chain and stops at a VerticalViewPager or at the top of the chain.
        // A pager found there is then kept from intercepting this gesture.
        ViewParent v = this;
        do {
            v = v.getParent();
        } while (v != null && !(v instanceof VerticalViewPager));
        if (v != null) {
            v.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 定位列表到指定的位置
     * @param liveRecyclerView recycler view
     * @param pos              position
     */
    public void scrollToItem(final RecyclerView liveRecyclerView, int pos) {
        // Works on the passed-in RecyclerView, not on this one. first and last are the positions
        // of the children that are currently laid out.
        int firstItem = liveRecyclerView.getChildLayoutPosition(liveRecyclerView.getChildAt(0));
        int lastItem = liveRecyclerView.getChildLayoutPosition(liveRecyclerView.getChildAt(liveRecyclerView.getChildCount() - 1));

        if (pos < firstItem) {
            liveRecyclerView.smoothScrollToPosition(pos);
        } else if (pos <= lastItem) {
            // Turns the adapter position into a child index. For example, pos 7 with firstItem 5
            // is child 2, and the list scrolls by that child's top so it lands at the top edge.
            int movePosition = pos - firstItem;
            if (movePosition >= 0 && movePosition < liveRecyclerView.getChildCount()) {
                int top = liveRecyclerView.getChildAt(movePosition).getTop();
                liveRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target past the last laid-out child can only be brought into view, not aligned.
            // The position and flag are recorded so a later step can finish the alignment.
            liveRecyclerView.smoothScrollToPosition(pos);
            pendingPosition = pos;
            scrollPending = true;
        }
    }
    public int pendingPosition;
    public boolean scrollPending;
}
