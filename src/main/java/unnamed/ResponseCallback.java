package unnamed;

/**
 * Result of an upload, a gift request or a web page load, with the object it concerns. The
 * callers call onSuccess, onFail, onError and onPageFinished; the other forms are the names some
 * screens override.
 */
public interface ResponseCallback<T> {
    default void onSuccess(String message, T data) {
        onResponse(message, data);
    }

    default void onResponse(String message, Object data) {
    }

    default void onPageFinished(String url, Object data) {
        onLoadFinished(url, data);
    }

    default void onLoadFinished(String url, Object data) {
    }

    default void onFail(int code, String message, T data) {
        onError(code, message, data);
    }

    default void onError(int code, String message, Object data) {
        onLoadError(code, message, data);
    }

    default void onLoadError(int code, String message, Object data) {
    }
}
