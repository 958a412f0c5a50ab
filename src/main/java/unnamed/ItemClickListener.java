/*
 * Callback taking a clicked item's position and its associated object.
 */
package unnamed;

public interface ItemClickListener {
    void onclick(int position, Object object);
}
