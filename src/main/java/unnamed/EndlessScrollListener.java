/*
 * Requests the next page of a RecyclerView list while scrolling. Each scroll event finds the last
 * visible position; when it is within five items of the end and no load is pending, page is
 * incremented and onLoadMore is called. loading stays true until the item count grows past
 * previousTotal, so the callback must add items before another page can be requested.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
	public interface OnLoadMoreListener {
		void onLoadMore(int page, int totalItemsCount);
	}

	public int page = 0;
	public int previousTotal = 0;
	public boolean loading = false;
	public OnLoadMoreListener callback;
	public RecyclerView.LayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager manager, OnLoadMoreListener l) {
		this.layoutManager = manager;
		this.callback = l;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (callback != null) {
			int totalItemCount = layoutManager.getItemCount();

			int lastVisibleItem = 0;
			if (layoutManager instanceof StaggeredGridLayoutManager) {
				// A staggered layout reports one last position per span, and the largest of them
				// is used.
				lastVisibleItem = findMaxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
			} else if (layoutManager instanceof LinearLayoutManager) {
				lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			} else if (layoutManager instanceof GridLayoutManager) {
				lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
			}

			// A shrinking count is treated as a refresh: page restarts at 0. For an empty list,
			// loading is set so nothing fires until items arrive.
			if (totalItemCount < previousTotal) {
				page = 0;
				previousTotal = totalItemCount;
				if (totalItemCount == 0) {
					loading = true;
				}
			}

			if (loading && (totalItemCount > previousTotal)) {
				loading = false;
				previousTotal = totalItemCount;
			}

			// With 20 items, a last visible position of 16 gives 21 > 20 and requests page 1 with
			// a total of 20; position 15 gives 20, which is not enough.
			if (!loading && lastVisibleItem + 5 > totalItemCount) {
				page++;
				callback.onLoadMore(page, totalItemCount);
				loading = true;
			}
		}
	}

	/**
	 * Returns the largest entry, or 0 for an empty array.
	 */
	private int findMaxPosition(int[] lastVisibleItemPositions) {
		int maxSize = 0;
		for (int i = 0; i < lastVisibleItemPositions.length; i++) {
			if (i == 0) {
				maxSize = lastVisibleItemPositions[i];
			} else if (lastVisibleItemPositions[i] > maxSize) {
				maxSize = lastVisibleItemPositions[i];
			}
		}
		return maxSize;
	}
}
