// Stand-in for the TRTC SDK's TRTCCloud: entering a room reports it entered and exiting reports it left; no camera, microphone or stream (RTC stand-in).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int audioRoute;
    private int gSensorMode;
    private int volumeInterval;

    /**
     * The context is ignored here, while the SDK turns it into the application context for its
     * system calls.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Reports the room entered (0 ms taken) to the listener. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        // The params and scene are taken unchecked and entering always reports 0 here, while the
        // SDK reports a negative code when entering fails.
        this.params = params;
        inRoom = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(0);
                }
            }
        });
    }

    /** Reports the room left (reason 0) when one was entered. */
    public void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /** Hands in a peer entering this side's room, as the server would report it. */
    public void remoteUserEnters(final String userId) {
        // The SDK's TRTCCloud has no such method; in this stub it is the only path to
        // onRemoteUserEnterRoom.
        if (!inRoom) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRemoteUserEnterRoom(userId);
                }
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        previewing = true;
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    /**
     * Empty here, while the SDK draws the user's stream in the view.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void stopAllRemoteView() {
    }

    public void stopAllAudioEffects() {
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        // The interval is only kept: onUserVoiceVolume is never called here, while the SDK calls
        // it at this interval.
        volumeInterval = intervalMs;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    /** No GL pipeline runs here, so the listener is kept but never called. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        videoFrameListener = listener;
        return 0;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    /** There is no video to capture: the listener gets no bitmap. */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        // The SDK hands over a bitmap of the stream; this stub always gives null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotComplete(null);
            }
        });
    }
}
