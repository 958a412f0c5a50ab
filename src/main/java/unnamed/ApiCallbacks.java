/*
 * Declares a cursor over ByteSlice items: get or set the index and items, report the size, and
 * wait on a state, a wait that can be interrupted.
 */
package unnamed;

public interface ApiCallbacks {
    int getIndex();

    ByteSlice getCurrentItem();


    void setIndex(int index);

    void setItem(ByteSlice item);

    void setItems(ByteSlice[] data);

    int getSize();

    void awaitState(int callback) throws InterruptedException;
}
