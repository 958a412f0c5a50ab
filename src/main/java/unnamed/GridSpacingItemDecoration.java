/*
 * Adds RecyclerView item offsets so that grid cells get even gaps. The column is the adapter
 * position modulo the span count, and each column gets a share of the spacing on its left and
 * right, so neighbouring cells together leave one full spacing between them.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration
{

    public boolean includeEdge;
    public int spacing;
    public int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, android.support.v7.widget.RecyclerView.State state)
    {
        int position = recyclerview.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge)
        {
            // With three spans and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30: each gap between columns adds up to 30, and each outer edge is 30.
            rect.left = spacing - (column * spacing) / spanCount;
            rect.right = ((column + 1) * spacing) / spanCount;
            // Only the first row gets a top offset; every row gets a bottom one, so rows are
            // spaced by one spacing.
            if (position < spanCount)
                rect.top = spacing;
            rect.bottom = spacing;
        } else
        {
            // Without edges, three spans and spacing 30 give left/right of 0/20, 10/10 and 20/0,
            // so the outer edges get nothing.
            rect.left = (column * spacing) / spanCount;
            rect.right = spacing - ((column + 1) * spacing) / spanCount;
            if (position >= spanCount)
                rect.top = spacing;
        }
    }
}
