/*
 * Adds a RecyclerView decoration that reserves space under each row and paints a solid line into
 * that space. Both getItemOffsets and onDraw ask hasLine which rows get a line, so the gap and the
 * painted line always agree. The line spans the list's width less the list's own padding and the
 * extra left and right insets. The flag for an extra line above position 0 is applied the same way
 * in both methods.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line of one colour below each row of a vertical list, inset by the paddings.
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint = new Paint();
    /**
     * Line thickness in pixels, used both as the reserved gap and as the painted height.
     */
    public int height;
    /**
     * Extra insets added to the RecyclerView's own padding, shortening the line at both ends.
     */
    public int paddingLeft;
    public int paddingRight;
    public boolean drawLastItem = true;
    public boolean drawHeaderFooter = false;
    public boolean showFirstDivider = false;

    public LineDividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /**
     * Also draws a line above the first row.
     */
    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    /**
     * No line for a view with no adapter position, such as one being removed; with drawLastItem
     * off and count 5, positions 0 to 3 get a line and position 4 does not.
     */
    private boolean hasLine(int position, int count) {
        return position != RecyclerView.NO_POSITION && (drawLastItem || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A missing adapter counts as zero items, so with drawLastItem off, position < -1 is false
        // and no row gets a line.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (hasLine(position, count)) {
            // The bottom offset makes room for the line, so it does not overlap the next row.
            outRect.bottom = height;
        }
        if (showFirstDivider && position == 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        // Right end of the line: the list's width less its right padding and the extra right
        // inset.
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasLine(position, count)) {
                // Paints into the gap from getItemOffsets, from the child's bottom edge down by
                // height.
                c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
            }
            if (showFirstDivider && position == 0) {
                // Paints into the top gap reserved for position 0, just above the child.
                c.drawRect(left, child.getTop() - height, right, child.getTop(), paint);
            }
        }
    }
}
