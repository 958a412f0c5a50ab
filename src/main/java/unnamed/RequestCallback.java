package unnamed;

/**
 * Outcome of a room message sent over the live-room SDK.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    /**
     * error is the room id the send was for, requestId the message id the SDK gave it.
     */
    void onError(String error, int errorCode, String requestId);
}
