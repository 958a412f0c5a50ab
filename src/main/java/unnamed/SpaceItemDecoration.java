/*
 * Computes the offsets RecyclerView puts around each child so that list and grid items sit an
 * equal space apart. getItemOffsets maps the adapter position to an item index that skips the
 * headers of a BaseRecyclerAdapter. Header and footer rows go to their own branch. For the other
 * items it splits the space between the columns of a grid or staggered grid. The three public
 * flags shape the result and are read on each call, not copied.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Equal space between the items of a list or grid. paddingEdgeSide adds it at the outer sides,
 * paddingStart above the first row, paddingHeaderFooter around the header and footer rows of a
 * BaseRecyclerAdapter. The other setters are the names some screens use for these three.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A pixel amount, since outRect offsets are applied in pixels.
     */
    public int space;
    public boolean paddingEdgeSide = true;
    public boolean paddingStart = true;
    public boolean paddingHeaderFooter = false;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Every setter from here to setHalfSpacing writes paddingEdgeSide, every one from
     * setPaddingStart to setShowFirstDivider writes paddingStart, and the rest write
     * paddingHeaderFooter. Each one only stores the value.
     */
    public void setPaddingEdgeSide(boolean value) {
        paddingEdgeSide = value;
    }

    public void setIncludeEdge(boolean value) {
        paddingEdgeSide = value;
    }

    public void setIncludeSides(boolean value) {
        paddingEdgeSide = value;
    }

    public void setIncludeLeft(boolean value) {
        paddingEdgeSide = value;
    }

    public void setDrawSide(boolean value) {
        paddingEdgeSide = value;
    }

    public void setDrawLeft(boolean value) {
        paddingEdgeSide = value;
    }

    public void setEdgeSpacing(boolean value) {
        paddingEdgeSide = value;
    }

    public void setGridMode(boolean value) {
        paddingEdgeSide = value;
    }

    public void setHalfSpacing(boolean value) {
        paddingEdgeSide = value;
    }

    public void setPaddingStart(boolean value) {
        paddingStart = value;
    }

    public void setIncludeTop(boolean value) {
        paddingStart = value;
    }

    public void setDrawTop(boolean value) {
        paddingStart = value;
    }

    public void setTopSpacing(boolean value) {
        paddingStart = value;
    }

    public void setShowFirstDivider(boolean value) {
        paddingStart = value;
    }

    public void setPaddingHeaderFooter(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setHeaderFooterSpacing(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setIncludeHeader(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setIncludeFooter(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setIncludeBottom(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setDrawBottom(boolean value) {
        paddingHeaderFooter = value;
    }

    public void setShowLastDivider(boolean value) {
        paddingHeaderFooter = value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets nothing: the method returns with outRect untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headers = 0;
        int items = adapter == null ? 0 : adapter.getItemCount();
        // Without a BaseRecyclerAdapter there are no headers, and every valid position is an item.
        // With one, getCount gives the items between the header and footer rows. Example: with 2
        // headers and 5 items, positions 0 and 1 are headers, positions 2 to 6 are items with
        // index 0 to 4, and 7 onward are footers.
        if (adapter instanceof BaseRecyclerAdapter) {
            headers = ((BaseRecyclerAdapter) adapter).getHeaderCount();
            items = ((BaseRecyclerAdapter) adapter).getCount();
        }
        int index = position - headers;
        // Header and footer rows only ever get vertical space, and they get none while
        // paddingHeaderFooter is false.
        if (index < 0 || index >= items) {
            if (paddingHeaderFooter) {
                outRect.top = space;
                outRect.bottom = space;
            }
            return;
        }
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            // A GridLayoutManager column is index % spanCount, so with 3 spans index 4 falls in
            // column 1. A plain linear layout keeps spanCount 1 and column 0.
            column = index % spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        if (paddingEdgeSide) {
            // Take space 30 and 3 spans. Columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30,
            // so each inner gap and both outer edges come to 30. Integer division can make uneven
            // values differ by one.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0: inner gaps of 30 and no
            // space at the outer sides. A single column gets no side space at all.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        // Only items whose index is below spanCount count as the first row and get top space.
        // Every item gets space below, so rows are one space apart.
        if (index < spanCount && paddingStart) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
