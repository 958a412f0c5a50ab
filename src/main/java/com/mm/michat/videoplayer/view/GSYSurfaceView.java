/*
 * Puts a SurfaceView into a player's container and forwards its surface lifecycle to a
 * SurfaceCallback. Measuring is handed to a VideoCallback built from the given listener.
 * addToParent is the setup path: it empties the parent, wires both callbacks, sets the rotation,
 * registers the view as its own holder callback and adds the view. A view built straight from a
 * constructor has neither callback set. The capture, transform and GL methods return null or do
 * nothing.
 */
package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.SurfaceCallback;
import unnamed.VideoCallback;
import unnamed.VideoRenderHolder;
import unnamed.VideoRenderView;

/**
 * Draws the video on a SurfaceView; its holder's surface is handed to the callback.
 */
public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, VideoRenderView {

    /**
     * Receives the surface events; each forward is skipped while this is null.
     */
    public SurfaceCallback surfaceCallback;
    public VideoCallback videoCallback;

    public GSYSurfaceView(Context context) {
        super(context);
    }

    public GSYSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any views already in the parent are removed first, so an earlier render view is dropped
     * before the new one goes in.
     */
    public static GSYSurfaceView addToParent(Context context, ViewGroup parent, int rotate, SurfaceCallback callback,
                                             VideoCallback.VideoCallbackListener listener) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYSurfaceView surfaceView = new GSYSurfaceView(context);
        surfaceView.surfaceCallback = callback;
        surfaceView.videoCallback = new VideoCallback(listener);
        surfaceView.setRotation(rotate);
        // Registering itself makes surfaceCreated, surfaceChanged and surfaceDestroyed below fire
        // for this view's surface.
        surfaceView.getHolder().addCallback(surfaceView);
        VideoRenderHolder.addCenteredView(parent, surfaceView);
        return surfaceView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from videoCallback, so it must be set before the first measure pass, as
        // addToParent does.
        videoCallback.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(videoCallback.getMeasuredWidth(), videoCallback.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceAttached(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceChanged(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
    }

    @Override
    public Bitmap captureBitmap() {
        // A SurfaceView's pixels cannot be read back.
        return null;
    }

    /**
     * Returns null like captureBitmap, so callers must handle a missing screenshot.
     */
    @Override
    public Bitmap getScreenshot() {
        return null;
    }

    @Override
    public void setRenderTransform(Matrix matrix) {
        // A SurfaceView takes no transform.
    }

    @Override
    public void setRenderMode(int mode) {
    }

    @Override
    public void setGLMVPMatrix(float[] matrix) {
    }
}
