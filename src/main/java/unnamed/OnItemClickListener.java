package unnamed;

/**
 * A tap on an item of a list, with the item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
