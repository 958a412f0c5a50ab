package unnamed;

/**
 * Asked for more items when the last one is reached.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
