package com.mm.michat.zego.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * A video slot of the live room: the texture the engine draws a stream into, and which stream it
 * shows (published by this user or played from another). A slot with no stream is free.
 */
public class ViewLive extends FrameLayout {
    private TextureView textureView;
    private String streamID;
    private boolean publishView = false;
    private boolean playView = false;
    private boolean goneWhenFree = false;
    /**
     * 1 fills the slot (cropping), 0 fits the whole picture.
     */
    private int zegoVideoViewMode = 1;
    private boolean fullScreen = true;
    private List<String> listShareUrls = new ArrayList<>();
    private int qualityScore;
    private double videoFPS;
    private double videoKBS;
    private Activity activityHost;
    private ZegoLiveRoom zegoLiveRoom;
    private ShareToQQCallback shareToQQCallback;

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public boolean isPublishView() {
        return publishView;
    }

    public void setPublishView(boolean publishView) {
        this.publishView = publishView;
    }

    public boolean isPlayView() {
        return playView;
    }

    public void setPlayView(boolean playView) {
        this.playView = playView;
    }

    public boolean isFree() {
        return streamID == null || streamID.length() == 0;
    }

    /**
     * Gives the slot up: no stream, no share addresses; hidden when setGoneView(true) asked so.
     */
    public void setFree() {
        streamID = null;
        publishView = false;
        playView = false;
        zegoVideoViewMode = 1;
        listShareUrls = new ArrayList<>();
        if (goneWhenFree) {
            setVisibility(GONE);
        }
    }

    public void setGoneView(boolean gone) {
        this.goneWhenFree = gone;
    }

    /**
     * Swaps textures, streams and states with the other slot, so each stream keeps being drawn
     * where the engine draws it while the slots change places on screen.
     */
    public void switchTexture(ViewLive other) {
        if (other == null || other == this) {
            return;
        }
        TextureView mine = textureView;
        TextureView theirs = other.textureView;
        removeView(mine);
        other.removeView(theirs);
        addView(theirs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        other.addView(mine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView = theirs;
        other.textureView = mine;

        String id = streamID;
        streamID = other.streamID;
        other.streamID = id;
        boolean publish = publishView;
        publishView = other.publishView;
        other.publishView = publish;
        boolean play = playView;
        playView = other.playView;
        other.playView = play;
        int mode = zegoVideoViewMode;
        zegoVideoViewMode = other.zegoVideoViewMode;
        other.zegoVideoViewMode = mode;
        List<String> urls = listShareUrls;
        listShareUrls = other.listShareUrls;
        other.listShareUrls = urls;
    }

    public void setListShareUrls(List<String> listShareUrls) {
        this.listShareUrls = listShareUrls;
    }

    public void setLiveQuality(int qualityScore, double videoFPS, double videoKBS) {
        this.qualityScore = qualityScore;
        this.videoFPS = videoFPS;
        this.videoKBS = videoKBS;
    }

    public void setZegoVideoViewMode(boolean fullScreen, int mode) {
        this.fullScreen = fullScreen;
        this.zegoVideoViewMode = mode;
    }

    public int getZegoVideoViewMode() {
        return zegoVideoViewMode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setActivityHost(Activity activityHost) {
        this.activityHost = activityHost;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.zegoLiveRoom = zegoLiveRoom;
    }

    public void setShareToQQCallback(ShareToQQCallback shareToQQCallback) {
        this.shareToQQCallback = shareToQQCallback;
    }

    /**
     * Stops what the slot shows and lets go of the activity and the engine.
     */
    public void release() {
        if (zegoLiveRoom != null && playView && !isFree()) {
            zegoLiveRoom.stopPlayingStream(streamID);
        }
        setFree();
        activityHost = null;
        zegoLiveRoom = null;
        shareToQQCallback = null;
    }

    /**
     * Gives the room a shared stream is in, for the QQ share.
     */
    public interface ShareToQQCallback {
        String getRoomId();
    }
}
