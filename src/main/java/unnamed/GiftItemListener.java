package unnamed;

/**
 * Told when a gift row of the room has finished showing (index 0 is the upper row, 1 the lower).
 */
public interface GiftItemListener {
    void onItemDismissed(int index);
}
