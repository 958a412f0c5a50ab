// Stand-in for the Zego LiveRoom SDK's ZegoLiveRoom: logging in reports the room entered, publishing reports published, playing reports started, messages report sent; no camera, stream or server (live-streaming stand-in).
package com.zego.zegoliveroom;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ZegoLiveRoom {
    /**
     * Watermark settings are only stored; nothing here reads them and no video is marked.
     */
    private static String waterMarkImagePath;
    private static Rect previewWaterMarkRect;
    private static Rect publishWaterMarkRect;

    private static final long LOGIN_DELAY_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private String roomId;
    private int role;
    private String publishStreamId;
    private String streamExtraInfo = "";
    private final Set<String> playingStreams = new HashSet<>();
    /**
     * Shared counter for both message kinds: the first send of either gives id 1, the next 2.
     */
    private long lastMessageId;
    private View previewView;
    private boolean previewing;
    private boolean frontCam = true;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean videoMuted;
    private boolean audioMuted;
    private int captureVolume = 100;
    private int audioChannelCount = 1;

    public static void setWaterMarkImagePath(String path) {
        waterMarkImagePath = path;
    }

    public static void setPreviewWaterMarkRect(Rect rect) {
        previewWaterMarkRect = rect;
    }

    public static void setPublishWaterMarkRect(Rect rect) {
        publishWaterMarkRect = rect;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public boolean setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        return true;
    }

    /** Enters the room; the callback gets code 0 and the streams others publish there (none here). */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.isEmpty()) {
            return false;
        }
        roomId = roomID;
        // The role is kept but never read again; every role gets the same success.
        this.role = role;
        // The room is entered after a server round trip, as with the SDK (LOGIN_DELAY_MS).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
                }
            }
        }, LOGIN_DELAY_MS);
        return true;
    }

    public boolean logoutRoom() {
        // Logging out sends nothing and fires no callback; the preview flag and callbacks stay as
        // they were.
        stopPublishing();
        playingStreams.clear();
        roomId = null;
        return true;
    }

    /** Reports the stream published (state 0) with empty URL lists. */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (streamID == null || streamID.isEmpty()) {
            return false;
        }
        publishStreamId = streamID;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    HashMap<String, Object> streamInfo = new HashMap<>();
                    streamInfo.put("streamID", streamID);
                    streamInfo.put("rtmpList", new String[0]);
                    streamInfo.put("flvList", new String[0]);
                    streamInfo.put("hlsList", new String[0]);
                    publisherCallback.onPublishStateUpdate(0, streamID, streamInfo);
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        publishStreamId = null;
        return true;
    }

    public boolean updateStreamExtraInfo(String extraInfo) {
        // The extra info is only stored; the result is false unless a stream is publishing.
        streamExtraInfo = extraInfo;
        return publishStreamId != null;
    }

    /** Reports the stream playing (state 0); the view shows nothing. */
    public boolean startPlayingStream(final String streamID, View view) {
        if (streamID == null || streamID.isEmpty()) {
            return false;
        }
        playingStreams.add(streamID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playingStreams.remove(streamID);
    }

    public boolean updatePlayView(String streamID, View view) {
        return playingStreams.contains(streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return true;
    }

    public boolean setPreviewView(View view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channel) {
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        // This and the device and mute setters below only record a value; no camera or microphone
        // changes.
        frontCam = front;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean muteVideoPublish(boolean mute) {
        videoMuted = mute;
        return true;
    }

    public boolean muteAudioPublish(boolean mute) {
        audioMuted = mute;
        return true;
    }

    public void setCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public void setAudioChannelCount(int count) {
        audioChannelCount = count;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    /** The anchor's answer: accepted (0), with the room id. */
    public boolean requestJoinLive(final IZegoResponseCallback callback) {
        if (roomId == null) {
            return false;
        }
        // Always accepted at once; no anchor is asked.
        final String room = roomId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(0, "", room);
            }
        });
        return true;
    }

    public boolean respondJoinLiveReq(int seq, int result) {
        // Nothing is sent; the result only tells whether a room is entered.
        return roomId != null;
    }

    public boolean endJoinLive(String userID, final IZegoEndJoinLiveCallback callback) {
        // No room is required here, so outside one the callback gets a null room id.
        final String room = roomId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEndJoinLive(0, room);
                }
            }
        });
        return true;
    }

    /** Reports the message sent (code 0) with a new message id; no other member receives it here. */
    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        if (roomId == null) {
            return false;
        }
        final String room = roomId;
        final long messageId = ++lastMessageId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendRoomMessage(0, room, messageId);
                }
            }
        });
        return true;
    }

    public boolean sendBigRoomMessage(int type, int category, String content, final IZegoBigRoomMessageCallback callback) {
        if (roomId == null) {
            return false;
        }
        final String room = roomId;
        final long messageId = ++lastMessageId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Same counter as room messages, given as a decimal string, so after two room
                    // messages this reports "3".
                    callback.onSendBigRoomMessage(0, room, String.valueOf(messageId));
                }
            }
        });
        return true;
    }
}
