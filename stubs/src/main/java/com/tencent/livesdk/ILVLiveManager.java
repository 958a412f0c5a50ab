// Stand-in for the iLive live SDK's ILVLiveManager: creating a room enters it and reports success with no media (live-streaming stand-in).
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    /** Returns 0: the request is taken; the callback then reports the room entered. */
    public int createRoom(final int roomId, ILVLiveRoomOption option, final ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().enter(roomId, ILiveLoginManager.getInstance().getMyUserId());
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(roomId);
                }
            });
        }
        return 0;
    }

    public void quitRoom(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().quitRoom(callBack);
    }
}
