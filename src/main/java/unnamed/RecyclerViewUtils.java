/*
 * Smoothly scrolls a RecyclerView until the item at a given position lines up with the start of
 * the list. The nested scroller asks for start alignment on both axes.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * 将item滚动到顶部
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled. Any
        // other manager, or none at all, makes the call do nothing.
        if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mLayoutManager;
            RecyclerView.SmoothScroller smoothScroller = new TopSnapSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            manager.startSmoothScroll(smoothScroller);
        }

    }

    public static class TopSnapSmoothScroller extends LinearSmoothScroller {

        public TopSnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target item's leading edge with the list's start, instead
            // of scrolling only until the item is visible.
            return SNAP_TO_START;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
