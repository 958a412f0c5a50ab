// Stand-in for the iLive SDK's ILiveRoomManager: keeps the current room, host and camera state; no media flows (RTC stand-in).
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private int roomId;
    private String hostId = "";
    private boolean inRoom;
    private int curCameraId;
    private int activeCameraId = -1;
    private AVRootView roomView;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** Called by the call and live managers of this stand-in. */
    public synchronized void enter(int roomId, String hostId) {
        this.roomId = roomId;
        this.hostId = hostId;
        inRoom = true;
    }

    synchronized void leave() {
        roomId = 0;
        hostId = "";
        inRoom = false;
        activeCameraId = -1;
    }

    public synchronized boolean isEnterRoom() {
        return inRoom;
    }

    public synchronized int getRoomId() {
        return roomId;
    }

    public synchronized String getHostId() {
        return hostId;
    }

    public void quitRoom(final ILiveCallBack callBack) {
        leave();
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(0);
                }
            });
        }
    }

    public synchronized int getCurCameraId() {
        return curCameraId;
    }

    /** -1 while no camera is on. */
    public synchronized int getActiveCameraId() {
        return activeCameraId;
    }

    public synchronized int enableCamera(int cameraId, boolean enable) {
        if (enable) {
            curCameraId = cameraId;
            activeCameraId = cameraId;
        } else {
            activeCameraId = -1;
        }
        return 0;
    }

    public synchronized int switchCamera(int cameraId) {
        curCameraId = cameraId;
        if (activeCameraId != -1) {
            activeCameraId = cameraId;
        }
        return 0;
    }

    /**
     * Empty in this stub, while the SDK resumes the room's paused camera and rendering.
     */
    public void onResume() {
    }

    public synchronized AVRootView getRoomView() {
        return roomView;
    }

    public synchronized void initAvRootView(AVRootView view) {
        roomView = view;
    }
}
