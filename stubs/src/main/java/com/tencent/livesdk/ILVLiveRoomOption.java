// Stand-in for the iLive live SDK's ILVLiveRoomOption: keeps the options set on it (live-streaming stand-in, no media).
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * Adds live-room settings to the chained options; each private value here is only stored, with no
 * getter, so the camera, codec and focus choices never take effect.
 */
public class ILVLiveRoomOption extends ILiveRoomOption<ILVLiveRoomOption> {
    private int cameraId;
    private boolean autoSpeaker;
    private boolean hwEnc;
    private boolean hwDec;
    private boolean autoFocus;
    private int videoMode;
    private int videoRecvMode;
    onRoomDisconnectListener disconnectListener;

    public ILVLiveRoomOption(String hostId) {
        super(hostId);
    }

    public ILVLiveRoomOption cameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public ILVLiveRoomOption autoSpeaker(boolean autoSpeaker) {
        this.autoSpeaker = autoSpeaker;
        return this;
    }

    public ILVLiveRoomOption enableHwEnc(boolean hwEnc) {
        this.hwEnc = hwEnc;
        return this;
    }

    public ILVLiveRoomOption enableHwDec(boolean hwDec) {
        this.hwDec = hwDec;
        return this;
    }

    public ILVLiveRoomOption autoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public ILVLiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        this.disconnectListener = listener;
        return this;
    }

    public ILVLiveRoomOption videoMode(int videoMode) {
        this.videoMode = videoMode;
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int videoRecvMode) {
        this.videoRecvMode = videoRecvMode;
        return this;
    }
}
