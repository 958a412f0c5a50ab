package unnamed;

import android.support.v7.widget.GridLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

/**
 * Spans of the home user grid: header, footer and the ad rows (live ad "1", ad list "2",
 * recommended users "3") take the whole row, each user card one span.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public int spanCount;
    public BaseRecyclerAdapter adapter;

    public GridSpanSizeLookup(int spanCount, BaseRecyclerAdapter adapter, EasyRecyclerView recyclerView) {
        this.spanCount = spanCount;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (type <= BaseRecyclerAdapter.TYPE_HEADER || type == 1 || type == 2 || type == 3) {
            return spanCount;
        }
        return 1;
    }
}
