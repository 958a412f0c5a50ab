package unnamed;

import com.tencent.ilivesdk.data.ILivePushRes;

/**
 * Told of a live room's life: entered (or created), disconnected, left, stream pushed or stopped.
 */
public interface RoomEventListener {
    void onEnterRoomComplete(int idStatus, boolean succ, long roomId);

    void onRoomDisconnect(int errCode, String errMsg);

    void onQuitRoomComplete(int idStatus, boolean succ);

    void onPushStreamSucc(ILivePushRes res);

    default void onStopStreamSucc() {
    }
}
