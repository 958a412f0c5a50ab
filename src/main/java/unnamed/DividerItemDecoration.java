/*
 * hasDivider decides, child by child, whether a line belongs after it. getItemOffsets uses that
 * answer to reserve the line's room below or to the right of the child, and onDraw paints the line
 * into that room. isVertical picks the axis for both. The flags are read on every layout and draw
 * pass, so a changed flag shows once the list lays out or redraws again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line of the given colour and height under each row of a vertical list (or after each column of
 * a horizontal one), inset by paddingLeft and paddingRight. By default none is drawn after the
 * last item, nor around header and footer rows of a BaseRecyclerAdapter.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the colour is set, so the line is drawn with the paint's default fill style.
     */
    public Paint paint = new Paint();
    /**
     * Thickness of the line: its height in a vertical list, its width in a horizontal one.
     */
    public int height;
    /**
     * In a horizontal list these two insets apply to the top and bottom of the line instead.
     */
    public int paddingLeft;
    public int paddingRight;
    public boolean drawLastItem = false;
    public boolean drawHeaderFooter = false;
    /**
     * When false, the line that follows the first item after any headers is dropped, since lines
     * only ever come after an item.
     */
    public boolean drawFirstItem = true;

    public DividerItemDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    /**
     * This and the next three setters are other names for setDrawLastItem.
     */
    public void setDrawLast(boolean drawLast) {
        setDrawLastItem(drawLast);
    }

    public void setDrawLastDivider(boolean drawLast) {
        setDrawLastItem(drawLast);
    }

    public void setShowLastDivider(boolean drawLast) {
        setDrawLastItem(drawLast);
    }

    public void setDrawBottom(boolean drawLast) {
        setDrawLastItem(drawLast);
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /**
     * The header and footer setters change the one shared flag, so enabling either one shows lines
     * for both.
     */
    public void setDrawHeader(boolean drawHeader) {
        setDrawHeaderFooter(drawHeader);
    }

    public void setDrawFooter(boolean drawFooter) {
        setDrawHeaderFooter(drawFooter);
    }

    public void setDrawFirstItem(boolean drawFirstItem) {
        this.drawFirstItem = drawFirstItem;
    }

    /**
     * This and the next three setters are other names for setDrawFirstItem.
     */
    public void setDrawFirst(boolean drawFirst) {
        setDrawFirstItem(drawFirst);
    }

    public void setDrawFirstDivider(boolean drawFirst) {
        setDrawFirstItem(drawFirst);
    }

    public void setShowFirstDivider(boolean drawFirst) {
        setDrawFirstItem(drawFirst);
    }

    public void setDrawTop(boolean drawFirst) {
        setDrawFirstItem(drawFirst);
    }

    public boolean hasDivider(RecyclerView parent, View child) {
        // Children without an adapter position get no line.
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int start = 0;
        int count = adapter == null ? 0 : adapter.getItemCount();
        // For a BaseRecyclerAdapter the real items are positions [headers, headers + getCount()).
        // For example, with 1 header and 3 items, positions 1 to 3 are items, while 0 and 4 onward
        // follow drawHeaderFooter.
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter recyclerAdapter = (BaseRecyclerAdapter) adapter;
            start = recyclerAdapter.getHeaderCount();
            boolean item = position >= start && position < start + recyclerAdapter.getCount();
            if (!item) {
                return drawHeaderFooter;
            }
            count = start + recyclerAdapter.getCount();
        }
        if (position == start && !drawFirstItem) {
            return false;
        }
        // For example, with start 1 and count 4, position 2 gets a line, and position 3 gets one
        // only if drawLastItem is set.
        return drawLastItem || position < count - 1;
    }

    public boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager that is not a LinearLayoutManager, or no manager at all, is treated as
        // vertical.
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            return;
        }
        if (isVertical(parent)) {
            // Only bottom or right is set; the other sides of outRect keep what was passed in.
            outRect.bottom = height;
        } else {
            outRect.right = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (vertical) {
                // The line spans the list's inner width, less the extra insets, starting at the
                // child's bottom edge, in the room getItemOffsets reserved.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + paddingLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - paddingRight, top + height, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + paddingLeft, left + height,
                        parent.getHeight() - parent.getPaddingBottom() - paddingRight, paint);
            }
        }
    }
}
