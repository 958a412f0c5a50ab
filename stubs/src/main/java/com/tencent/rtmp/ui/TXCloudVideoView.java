// Stand-in for the LiteAV SDK's TXCloudVideoView: a plain frame that holds the video views added to it, with no video (live-streaming stand-in).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

/**
 * Holds at most one added video view, because adding a view first removes the previous one, and
 * the new view fills the frame; render mode and log switch are only stored, and no video is drawn.
 */
public class TXCloudVideoView extends FrameLayout {
    private View videoView;
    private int renderMode;
    private boolean logDisabled;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addVideoView(View view) {
        removeVideoView();
        videoView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    public TextureView getVideoView() {
        return videoView instanceof TextureView ? (TextureView) videoView : null;
    }

    public TXCGLSurfaceView getGLSurfaceView() {
        return videoView instanceof TXCGLSurfaceView ? (TXCGLSurfaceView) videoView : null;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void disableLog(boolean disable) {
        logDisabled = disable;
    }

    /** There is no log panel to show the status on. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeVideoView();
    }
}
