package unnamed;

/**
 * Outcome of signing the call session in or out of IM.
 */
public interface LoginCallback {
    void onError(int code, String msg);

    void onSuccess();
}
