/*
 * Base GLSurfaceView renderer that shows the camera image and passes each NV21 frame to
 * OnRendererStatusListener for processing. Camera control hooks such as openCamera, startPreview
 * and changeResolution are empty in this class and are run on a background HandlerThread. Each
 * frame updates the SurfaceTexture, copies the latest NV21 buffer, lets the listener return a 2D
 * texture id, and draws that texture or, when none is returned, the raw OES camera texture.
 * onResume must run before the surface is created, because onSurfaceCreated posts to the
 * background handler. onPause tears down GL state on the GL thread before closing the camera and
 * stopping the thread.
 */
package com.faceunity.nama.customrenderer;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.faceunity.nama.customrenderer.gles.ProgramTexture2d;
import com.faceunity.nama.customrenderer.gles.ProgramTextureOES;
import com.faceunity.nama.customrenderer.gles.core.GlUtil;
import com.faceunity.nama.utils.LimitFpsUtil;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseCameraRenderer implements GLSurfaceView.Renderer {

    /**
     * Debug TAG
     */
    public static final String TAG = "BaseCameraRenderer";

    /**
     * Camera static value
     */
    public static final int BACK_CAMERA_ORIENTATION = 90;
    /**
     * Orientations are in degrees; mCameraOrientation switches between the back and front values
     * in switchCamera.
     */
    public static final int FRONT_CAMERA_ORIENTATION = 270;
    /**
     * 默认预览尺寸
     */
    public static final int DEFAULT_PREVIEW_WIDTH = 1280;
    /**
     * Default preview size; since the preview is rotated, onSurfaceChanged passes height before
     * width to the crop matrix.
     */
    public static final int DEFAULT_PREVIEW_HEIGHT = 720;

    /**
     * Initial texture transform matrix.
     */
    public static final float[] TEXTURE_MATRIX = new float[]{
            0.0f, -1.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f
    };
    public static final int PREVIEW_BUFFER_SIZE = 3;
    public static final int FACE_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int FACE_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public Camera mCamera;
    public GLSurfaceView mGlSurfaceView;
    public SurfaceTexture mSurfaceTexture;
    public ProgramTexture2d mProgramTexture2d;
    public ProgramTextureOES mProgramTextureOES;

    public int mCameraTexId, m2DTexId;
    public float[] mMvpMatrix;
    /**
     * Copied so getTransformMatrix writes into this renderer's own array and not into the shared
     * constant.
     */
    public float[] mTexMatrix = Arrays.copyOf(TEXTURE_MATRIX, TEXTURE_MATRIX.length);

    /**
     * Null until onResume starts the background thread and again after onPause stops it.
     */
    public Handler mBackgroundHandler;
    public int mViewWidth, mViewHeight;

    public int mCameraFacing = FACE_FRONT;
    public int mBackCameraOrientation = BACK_CAMERA_ORIENTATION;
    public int mFrontCameraOrientation = FRONT_CAMERA_ORIENTATION;
    public int mCameraOrientation = FRONT_CAMERA_ORIENTATION;
    public int mCameraWidth = DEFAULT_PREVIEW_WIDTH;
    public int mCameraHeight = DEFAULT_PREVIEW_HEIGHT;

    /**
     * Volatile because switchCamera sets them on the background thread while onDrawFrame reads
     * them on the GL thread.
     */
    public volatile boolean mIsSwitchCamera;
    public volatile boolean mIsStopPreview;//要不要停止预览数据
    public boolean mIsPreviewing;
    public Activity mActivity;
    /**
     * Latest camera frame, read by onDrawFrame and cleared by closeCamera; mNv21ByteCopy is
     * allocated on first use with the first frame's length.
     */
    public byte[] mCameraNv21Byte;
    public byte[] mNv21ByteCopy;
    public OnRendererStatusListener mOnRendererStatusListener;

    /**
     * initCameraInfo runs here, before any GL or camera work.
     */
    public BaseCameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener onRendererStatusListener) {
        mGlSurfaceView = glSurfaceView;
        mActivity = activity;
        mOnRendererStatusListener = onRendererStatusListener;
        initCameraInfo();
    }

    public int get2dTexture() {
        return m2DTexId;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    public float[] getMvpMatrix() {
        return mMvpMatrix;
    }

    public float[] getTexMatrix() {
        return mTexMatrix;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        mCameraFacing = cameraFacing;
    }

    public void handleFocus(float x, float y, int areaSize) {

    }

    public void setExposureCompensation(float exposure) {

    }

    public float getExposureCompensation() {
        return 0f;
    }

    public void initCameraInfo() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgramTexture2d = new ProgramTexture2d();
        mProgramTextureOES = new ProgramTextureOES();
        mCameraTexId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(mCameraFacing);
                startPreview();
            }
        });
        LimitFpsUtil.setTargetFps(20);
        mOnRendererStatusListener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The matrix is recomputed only on a size change, with camera width and height swapped: a
        // 1080x1920 view with a 1280x720 camera passes (1080, 1920, 720, 1280).
        if (mViewWidth != width || mViewHeight != height) {
            mMvpMatrix = GlUtil.changeMvpMatrixCrop(width, height, mCameraHeight, mCameraWidth);
        }
        mViewWidth = width;
        mViewHeight = height;
        mOnRendererStatusListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Render only while the GL programs and the surface texture are available
        if (mProgramTexture2d == null || mSurfaceTexture == null) {
            // Skips frames until onSurfaceCreated has built the programs and a SurfaceTexture
            // exists.
            return;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        try {
            // A failed texture update is logged and the frame still draws with the last texture
            // matrix.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTexMatrix);
        } catch (Exception e) {
            Log.e(TAG, "onDrawFrame: ", e);
        }
        if (!mIsStopPreview) {
            // Local copies guard against closeCamera nulling the fields on the background thread
            // mid-frame.
            byte[] cameraNv21Byte = mCameraNv21Byte;
            byte[] nv21ByteCopy = mNv21ByteCopy;
            if (cameraNv21Byte != null) {
                if (nv21ByteCopy == null) {
                    nv21ByteCopy = new byte[cameraNv21Byte.length];
                    mNv21ByteCopy = nv21ByteCopy;
                }
                System.arraycopy(cameraNv21Byte, 0, nv21ByteCopy, 0, cameraNv21Byte.length);
            }
            if (nv21ByteCopy != null) {
                // The listener returns the processed 2D texture id; a value of 0 or less makes the
                // drawing below fall back to the OES camera texture.
                m2DTexId = mOnRendererStatusListener.onDrawFrame(nv21ByteCopy, mCameraTexId,
                        mCameraWidth, mCameraHeight, mCameraFacing, mMvpMatrix, mTexMatrix,
                        mSurfaceTexture.getTimestamp());
            }
        }
        // Nothing is drawn while the camera is being switched.
        if (!mIsSwitchCamera) {
            if (m2DTexId > 0) {
                mProgramTexture2d.drawFrame(m2DTexId, mTexMatrix, mMvpMatrix);
            } else if (mCameraTexId > 0) {
                mProgramTextureOES.drawFrame(mCameraTexId, mTexMatrix, mMvpMatrix);
            }
        }
        LimitFpsUtil.limitFrameRate();
        // Requests the next frame itself while preview runs, so frames keep coming even if the
        // view renders only on request.
        if (!mIsStopPreview) {
            //主动请求刷新
            mGlSurfaceView.requestRender();
        }
    }

    public void openCamera(int facing) {

    }

    public void startPreview() {

    }

    /**
     * Releases GL resources on the GL thread, waiting at most 500 ms before pausing the view.
     * closeCamera is then posted, and quitSafely lets that already-queued task run before the
     * background looper exits.
     */
    public void onPause() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                destroyGlSurface();
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        mGlSurfaceView.onPause();
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
        stopBackgroundThread();
    }

    /**
     * Starts the background thread first so the posted open and preview tasks have a handler, then
     * resumes the GL view, which recreates the surface.
     */
    public void onResume() {
        startBackgroundThread();
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(mCameraFacing);
                startPreview();
            }
        });
        mGlSurfaceView.onResume();
    }

    /**
     * Clears both NV21 buffers so onDrawFrame stops feeding stale frames to the listener.
     */
    public void closeCamera() {
        mCameraNv21Byte = null;
        mNv21ByteCopy = null;
    }

    public void changeResolution(int width, int height) {
    }

    private void destroyGlSurface() {
        if (mCameraTexId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mCameraTexId}, 0);
            mCameraTexId = 0;
        }
        if (mProgramTexture2d != null) {
            mProgramTexture2d.release();
            mProgramTexture2d = null;
        }
        if (mProgramTextureOES != null) {
            mProgramTextureOES.release();
            mProgramTextureOES = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Set to -1 so onDrawFrame falls back to the OES texture until the listener returns a new
        // id.
        m2DTexId = -1;
        mOnRendererStatusListener.onSurfaceDestroy();
    }

    private void startBackgroundThread() {
        // A fresh thread is created on every resume because stopBackgroundThread quits the
        // previous looper.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mBackgroundHandler = new Handler(thread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.getLooper().quitSafely();
            mBackgroundHandler = null;
        }
    }

    /**
     * Ignored while the background thread is stopped. Otherwise the camera is closed and reopened
     * on that thread while both flags suspend frame processing and drawing. Example: switching
     * from the front camera gives FACE_BACK with orientation mBackCameraOrientation, 90 by
     * default.
     */
    public void switchCamera() {
        if (mBackgroundHandler == null) {
            return;
        }
        mBackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsStopPreview = true;
                mIsSwitchCamera = true;
                final boolean frontCamera = mCameraFacing == FACE_FRONT;
                mCameraFacing = frontCamera ? FACE_BACK : FACE_FRONT;
                mCameraOrientation = frontCamera ? mBackCameraOrientation : mFrontCameraOrientation;
                closeCamera();
                openCamera(mCameraFacing);
                startPreview();
                mIsSwitchCamera = false;
                mIsStopPreview = false;
            }
        });
    }
}
