package unnamed;

/**
 * Result of an API call: the parsed data, or the server's errno and content (transport failures
 * use the codes the API method names, mostly -1).
 */
public interface HttpCallback2<T> {

    void onSuccess(T data);

    void onFail(int code, String message);
}
