/*
 * Shows one call participant as a single view: the video is stretched over the whole tile, and a
 * volume bar sits along its bottom edge. Hiding the video lets the black tile background show
 * through instead. The moveable flag is only stored here, so any dragging happens elsewhere.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One participant tile of a video call: the video, a black cover while the video is off and a
 * volume bar. A moveable tile can be dragged by its manager.
 */
public class TRTCVideoLayout extends RelativeLayout {
    public TXCloudVideoView videoView;
    public ProgressBar volumeBar;
    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    public boolean moveable;

    public TRTCVideoLayout(Context context) {
        this(context, null);
    }

    /**
     * The volume bar is added after the video, so it draws on top of it. It starts hidden until a
     * caller shows it through setAudioVolumeProgressBarVisibility.
     */
    public TRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(volumeBar, params);
        volumeBar.setVisibility(GONE);
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public void setVideoAvailable(boolean available) {
        videoView.setVisibility(available ? VISIBLE : GONE);
    }

    /**
     * The bar's maximum is 100, so 0 to 100 runs from empty to full.
     */
    public void setAudioVolumeProgress(int progress) {
        volumeBar.setProgress(progress);
    }

    public void setAudioVolumeProgressBarVisibility(int visibility) {
        volumeBar.setVisibility(visibility);
    }

    public boolean isMoveable() {
        return moveable;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }
}
