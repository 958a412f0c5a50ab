package unnamed;

/**
 * Selection of a PowerfulRecyclerView's items; the list keeps one but asks nothing of it.
 */
public interface SelectionInterface {
}
