package unnamed;

/**
 * Outcome of a room message sent over the live-room SDK.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    /**
     * roomId is the room the send was for, messageId the id the SDK gave the message.
     */
    void onError(String roomId, int errorCode, String messageId);
}
