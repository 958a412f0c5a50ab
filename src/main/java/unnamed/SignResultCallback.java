/*
 * Receives a SignResult when a signing succeeds or fails.
 */
package unnamed;

public interface SignResultCallback {
    void onSuccess(SignResult result);
    void onFailure(SignResult result);
}
