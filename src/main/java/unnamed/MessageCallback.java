package unnamed;

/**
 * Answer of a two-button message dialog.
 */
public interface MessageCallback {

    void onPositive(Object context);

    void onNegative(Object context);
}
