// Stand-in for the LiteAV SDK's TXLivePlayer: starting a URL reports its first frame; nothing is fetched or decoded (live-streaming stand-in).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private String url;
    private boolean playing;
    private boolean paused;
    private boolean mute;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;
    private int position;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 0 when started (the first frame is then reported), -1 for an empty URL. */
    public int startPlay(String playUrl, int playType) {
        // Only an empty URL is refused here; the SDK also returns -2 for an invalid URL and -3 for
        // an invalid play type.
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        url = playUrl;
        playing = true;
        paused = false;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && playListener != null) {
                    // This is the only event sent here; the SDK also reports connection,
                    // play-begin and progress events.
                    playListener.onPlayEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Seconds. */
    public int seek(int seconds) {
        position = seconds;
        return 0;
    }

    /** Nothing is recorded. */
    public int stopRecord() {
        return 0;
    }
}
