package unnamed;

/**
 * Told whether the server took the room number after the room was entered.
 */
public interface EnterRoomCallback {
    default void onComplete(int code) {
        onSuccess(code);
    }

    default void onSuccess(int code) {
    }

    void onFailure(int code, String msg);
}
