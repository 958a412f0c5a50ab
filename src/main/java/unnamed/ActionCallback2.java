package unnamed;

/**
 * Outcome of an action that returns no data.
 */
public interface ActionCallback2 {

    void onSuccess();

    void onFailed(int code, String msg);
}
