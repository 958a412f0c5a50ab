/*
 * Adapts an Object array to IndexedValue by reading the array directly, with an optional source
 * passed to the superclass.
 */
package unnamed;

public class ObjectArrayWrapper extends IndexedValue {
    public Object[] items;

    @Override
    public Object get(int index) {
        // An index outside 0..items.length-1 throws ArrayIndexOutOfBoundsException.
        return items[index];
    }

    public ObjectArrayWrapper(Object[] items) {
        this.items = items;
    }

    public ObjectArrayWrapper(Object[] items, Object source) {
        super(source);
        this.items = items;
    }
}
