package unnamed;

/**
 * Result of an asynchronous request: the data on success, or an error code and message.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String message);
}
