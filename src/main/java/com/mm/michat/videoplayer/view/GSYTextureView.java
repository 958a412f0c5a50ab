/*
 * Puts a TextureView into a player's container, wraps its SurfaceTexture in a Surface and forwards
 * that Surface to a SurfaceCallback through the texture lifecycle. Measuring goes through a
 * VideoCallback built from the given listener. addToParent empties the parent, wires both
 * callbacks, sets the rotation, makes the view its own texture listener and adds it. Unlike the
 * SurfaceView variant, it can read its pixels back and apply a transform matrix, using
 * TextureView's own getBitmap and setTransform.
 */
package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import unnamed.SurfaceCallback;
import unnamed.VideoCallback;
import unnamed.VideoRenderHolder;
import unnamed.VideoRenderView;

/**
 * Draws the video on a TextureView; the surface made from its texture is handed to the callback.
 */
public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderView {

    public SurfaceCallback surfaceCallback;
    public VideoCallback videoCallback;
    /**
     * Made when the texture becomes available and passed to each later callback, so size, update
     * and destroy events report that same Surface object.
     */
    public Surface surface;

    public GSYTextureView(Context context) {
        super(context);
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GSYTextureView addToParent(Context context, ViewGroup parent, int rotate, SurfaceCallback callback,
                                             VideoCallback.VideoCallbackListener listener) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        GSYTextureView textureView = new GSYTextureView(context);
        textureView.surfaceCallback = callback;
        textureView.videoCallback = new VideoCallback(listener);
        textureView.setRotation(rotate);
        // Without this listener no surface would ever reach surfaceCallback.
        textureView.setSurfaceTextureListener(textureView);
        VideoRenderHolder.addCenteredView(parent, textureView);
        return textureView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        videoCallback.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(videoCallback.getMeasuredWidth(), videoCallback.getMeasuredHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface wraps the texture each time it becomes available, replacing the previous
        // reference.
        surface = new Surface(texture);
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceAttached(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceChanged(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceDestroyed(surface);
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself after this
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Fires as new frames reach the texture, so the callback sees every frame update.
        if (surfaceCallback != null) {
            surfaceCallback.onSurfaceUpdated(surface);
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
        // getBitmap copies the current frame at the view's size; it gives null while the texture
        // is not available yet.
        return getBitmap();
    }

    @Override
    public Bitmap getScreenshot() {
        return getBitmap();
    }

    @Override
    public void setRenderTransform(Matrix matrix) {
        setTransform(matrix);
    }

    @Override
    public void setRenderMode(int mode) {
        // Only the GL render view has render modes.
    }

    @Override
    public void setGLMVPMatrix(float[] matrix) {
        // Only the GL render view has a matrix.
    }
}
