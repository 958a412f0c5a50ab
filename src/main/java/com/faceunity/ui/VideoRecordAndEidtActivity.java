/*
 * Runs a full-screen camera screen that shows a live, beauty-processed preview and can record a
 * short video or save a photo from it. BeautyCameraRenderer drives the GLSurfaceView and calls
 * back into onDrawFrame, where FURenderer processes each camera frame into a texture that is
 * displayed, optionally read back as a bitmap, and fed to the video encoder while recording.
 * Recording starts from RecordBtn on a background thread, which builds a muxer with a video and an
 * audio encoder sharing one listener. The video encoder only receives frames after its onPrepared
 * hands it the GL thread's EGL context and stores it in mVideoEncoder, and stopping clears that
 * field before the muxer stops. When both encoders have reported onStopped, a long enough take is
 * copied to the export directory and returned to the caller as the activity result. Taps set focus
 * and exposure, and the accelerometer updates FURenderer's device orientation.
 */
package com.faceunity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.customrenderer.BeautyCameraRenderer;
import com.faceunity.nama.customrenderer.OnRendererStatusListener;
import com.faceunity.nama.customrenderer.gles.core.GlUtil;
import com.faceunity.nama.encoder.MediaAudioEncoder;
import com.faceunity.nama.encoder.MediaEncoder;
import com.faceunity.nama.encoder.MediaMuxerWrapper;
import com.faceunity.nama.encoder.MediaVideoEncoder;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.ui.CameraFocus;
import com.faceunity.nama.ui.RecordBtn;
import com.faceunity.nama.ui.VerticalSeekBar;
import com.faceunity.nama.utils.BitmapUtil;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.ThreadHelper;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import unnamed.AlertDialogBuilder2;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveCloseEvent;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.PictureResultParser;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

//视频录制
public class VideoRecordAndEidtActivity extends MichatBaseActivity implements OnRendererStatusListener, SensorEventListener {

    @BindView(R.id.fu_base_top_background)
    public ImageView fuBaseTopBackground;
    @BindView(R.id.fu_base_back)
    public ImageButton fuBaseBack;
    @BindView(R.id.fu_base_camera_change)
    public ImageButton fuBaseCameraChange;
    @BindView(R.id.fu_base_take_pic)
    public RecordBtn mTakePicBtn;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.fu_base_gl_surface)
    public GLSurfaceView mGlSurfaceView;
    @BindView(R.id.beauty_control_view)
    public MyBeautyControlView beautyControlView;
    @BindView(R.id.photograph_focus)
    public CameraFocus photographFocus;
    @BindView(R.id.photograph_light_seek)
    public VerticalSeekBar photographLightSeek;
    @BindView(R.id.photograph_light_layout)
    public LinearLayout photographLightLayout;

    public BeautyCameraRenderer beautyCameraRenderer;
    public int mFrontCameraOrientation;
    public FURenderer mFURenderer;

    public Sensor mSensor;
    public SensorManager mSensorManager;

    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    //隐藏聚焦框的延时任务
    public final Runnable mCameraFocusDismiss = new Runnable() {
        @Override
        public void run() {
            // Laying the focus view out at zero size hides it without touching its visibility, so
            // showCameraFocus can simply place it again on the next tap.
            photographFocus.layout(0, 0, 0, 0);
            photographLightLayout.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void beforeCreate(Bundle bundle) {
        super.beforeCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//没有标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_videorecordandedit;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // A recording still running when the screen closes is stopped with it: muxer, encoders and microphone.
        mIsRecordStopped = true;
        stopRecording();
        super.onDestroy();
    }

    @OnClick({R.id.fu_base_back, R.id.fu_base_camera_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fu_base_back:
                onBackPressed();
                break;
            case R.id.fu_base_camera_change:
                beautyCameraRenderer.switchCamera();
                break;
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        MaxRecordTime = getIntent().getIntExtra("maxrecordtime", 15000);
        String filename = getIntent().getStringExtra("outputfilename");
        if(!StringUtils2.isEmpty(filename)){
            mVideoOutFileName = filename;
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        //权限提醒
        if (!PermissionUtil.hasPermissions(this, cameraPerms)) {
            PermissionUtil.requestPermissionsWithRationale(this, "拍照需要摄像头权限", 1004, cameraPerms);
        }

        //init surfaceview
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        // The activity is passed as the status listener, so the renderer's surface and frame
        // callbacks (onSurfaceCreated, onDrawFrame, onCameraChanged) arrive in this class.
        beautyCameraRenderer = new BeautyCameraRenderer(this, mGlSurfaceView, this);


        //bind data to beauty control view
        mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // FURenderer starts out set up for the front camera: its input orientation is the front
        // camera's sensor orientation until onCameraChanged reports another.
        mFURenderer = FURenderer.getInstance(this);
        mFURenderer.setUserScene("VideoRecordAndEidtActivity");
        mFURenderer.setmInputImageOrientation(mFrontCameraOrientation);
        mFURenderer.setmInputTextureType(1);
        mFURenderer.setmStickerModule(new StickerModule());

        beautyControlView.setFaceBeautyManager(mFURenderer);
        beautyControlView.setOnBottomAnimatorChangeListener(new MyBeautyControlView.OnBottomAnimatorChangeListener() {
            // Pixel sizes are read once, when the listener is created, and diff is the extra
            // bottom margin when the beauty panel is fully open.
            public int px160 = getResources().getDimensionPixelSize(R.dimen.x160);
            public int px156 = getResources().getDimensionPixelSize(R.dimen.x156);
            public int px402 = getResources().getDimensionPixelSize(R.dimen.x402);
            public int diff = px402 - px156;

            @Override
            public void onBottomAnimatorChangeListener(float showRate) {
                // showRate runs from 0 (panel hidden) to 1 (shown). At 0 the margin is px156. At 1
                // the margin is px402, and the draw width is 73.5% of the base size.
                mTakePicBtn.setDrawWidth((int) (px160 * (1 - showRate * 0.265)));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTakePicBtn.getLayoutParams();
                layoutParams.bottomMargin = (int) (px156 + diff * showRate);
                mTakePicBtn.setLayoutParams(layoutParams);
                mTakePicBtn.setDrawWidth((int) (getResources().getDimensionPixelSize(R.dimen.x166) * (1 - showRate * 0.265)));
            }
        });

        //init listener
        mGlSurfaceView.setRenderer(beautyCameraRenderer);
        // WHEN_DIRTY means frames are drawn only when a render is requested, not in a continuous
        // loop.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mTakePicBtn.setOnRecordListener(new RecordBtn.OnRecordListener() {
            @Override
            public void startRecord() {
                // The flag is cleared before the background start, so the video encoder's
                // onPrepared sees a live recording and attaches itself.
                mIsRecordStopped = false;
                AsyncTask.execute(new Runnable() {//放入另一个线程执行
                    @Override
                    public void run() {

                        startRecording();
                    }
                });

            }

            @Override
            public void stopRecord() {
                // Raising the flag first stops frame callbacks from updating the timer and keeps a
                // late onPrepared from reattaching the encoder.
                mIsRecordStopped = true;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        stopRecording();
                    }
                });
                // Resets the button's timer at once, while the encoders are still shutting down on
                // the background thread.
                mTakePicBtn.setSecond(0);
            }

            @Override
            public void takePic() {
                VideoRecordAndEidtActivity.this.takePic();
            }
        });
        photographLightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek progress maps to exposure by dividing by 100, e.g. progress 50 sets 0.5.
                // Each change restarts the 2-second hide timer.
                beautyCameraRenderer.setExposureCompensation(progress / 100.0f);
                mMainHandler.removeCallbacks(mCameraFocusDismiss);
                mMainHandler.postDelayed(mCameraFocusDismiss, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        beautyCameraRenderer.onResume();
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        beautyCameraRenderer.onPause();
    }

    @Override
    public void onSurfaceCreated() {
        mFURenderer.onSurfaceCreated("customcamera");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] data, int tex, int width, int height, int rotationFor1, float[] mtx, float[] mtx2, long timestampNs) {
        int flippedTexture = mFURenderer.onDrawFrameSingleInput(data, width, height, 2);
        takePicture(flippedTexture, GlUtil.IDENTITY_MATRIX, mtx2, height, width);
        sendRecordingData(flippedTexture, GlUtil.IDENTITY_MATRIX, mtx2, timestampNs / 1000000);
        return flippedTexture;
    }

    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int cameraFacingFront, int cameraOrientation) {
        mFURenderer.onCameraChanged(cameraFacingFront, cameraOrientation);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photographLightSeek.setProgress((int) (beautyCameraRenderer.getExposureCompensation()*100));
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (super.onTouchEvent(motionEvent)) {
            return true;
        }
        if (motionEvent.getPointerCount() == 1) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                photographLightLayout.setVisibility(View.VISIBLE);
                photographLightSeek.setProgress((int) (beautyCameraRenderer.getExposureCompensation()*100));
                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                int px150 = getResources().getDimensionPixelSize(R.dimen.x150);
                int screenWidth = ScreenUtil.getDisplayMetrics(this).widthPixels;//屏幕宽度
                int px280 = getResources().getDimensionPixelSize(R.dimen.x280);
                int px44 = getResources().getDimensionPixelSize(R.dimen.x44);
                int px460 = getResources().getDimensionPixelSize(R.dimen.x460);
                // Taps in a strip px150 wide at the right edge, between px280 - px44 and px280 +
                // px460 + px44 vertically, are not used for focus. They are returned as unhandled.
                if (x > screenWidth - px150) {
                    if(y > px280-px44 && y < px280+px460+px44){
                        return false;
                    }
                }
                beautyCameraRenderer.handleFocus(x, y, px150);//要求绝对位置

                photographFocus.showCameraFocus(x, y);//在view里面是使用绝对坐标
                // Removing the pending hide first means only the latest tap's timer runs, so rapid
                // taps keep the ring visible.
                mMainHandler.removeCallbacks(mCameraFocusDismiss);
                mMainHandler.postDelayed(mCameraFocusDismiss, 2000);

                return true;
            }
        }
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                // Example: x=5, y=2 gives 0; x=-6, y=1 gives 180; x=1, y=-6 gives 270.
                if (Math.abs(x) > Math.abs(y)) {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    }
                } else {
                    if (mFURenderer != null) {
                        mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", "requestCode" + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 1004) {
            showVideoPermission();
        }
    }


    /**
     * Posts a LiveCloseEvent and then shows a dialog that cannot be dismissed by cancelling. Both
     * buttons leave the screen, and the positive one first opens the camera-permission deep link.
     * Errors while building the dialog are only logged.
     */
    public void showVideoPermission() {
        //关闭直播间并提示用户关闭权限失败
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

        try {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).init();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用录制功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", VideoRecordAndEidtActivity.this);
                    onBackPressed();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    //===============================================================================
    //record

    public File mVideoOutFile;
    /**
     * Set by startRecording and cleared by stopRecording. A null muxer makes stopRecording do
     * nothing, so a second stop, e.g. from onDestroy, has no effect.
     */
    public MediaMuxerWrapper mMuxer;
    public MediaVideoEncoder mVideoEncoder;
    /**
     * Timestamp in milliseconds of the first frame sent to the encoder, used as the zero point for
     * the button's timer. 0 means no frame has been sent yet.
     */
    public volatile long mStartTime = 0;
    /**
     * Created with count 2, one for each encoder, and counted down in onStopped.
     */
    public CountDownLatch mRecordBarrier;
    /**
     * Built once per activity from the pattern yyyyMMdd_HHmmss, so every video and photo taken on
     * this screen shares one name, and a later take replaces the earlier file.
     */
    public String mVideoOutFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    public volatile boolean mIsRecordStopped;
    /**
     * Guards mVideoEncoder and the latch between the GL thread, the background start/stop threads
     * and the encoder callbacks.
     */
    public final Object mRecordLock = new Object();
    public int MinRecordTime = 3000;//视频录制的最小时间
    public int MaxRecordTime = 15000;//视频录制的最大时间

    //视频和音频编码器都停止后，录制时间足够则拷贝录制的视频
    public final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        // Set in each encoder's onPrepared, so it holds the time the later of the two encoders
        // became ready.
        public long mStartRecordTime;

        @Override
        public void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                Logger.logDebug("onPrepared: tid:" + Thread.currentThread().getId());

                mGlSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // If recording was stopped before this queued task ran, the encoder is not
                        // stored, so no frames reach it.
                        if (mIsRecordStopped) {
                            return;
                        }
                        MediaVideoEncoder videoEncoder = (MediaVideoEncoder) encoder;
                        videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        synchronized (mRecordLock) {
                            mVideoEncoder = videoEncoder;
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTakePicBtn.setSecond(0);
                    }
                });
            }
            mStartRecordTime = System.currentTimeMillis();
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            final boolean isLast;
            synchronized (mRecordLock) {
                mRecordBarrier.countDown();
                isLast = mRecordBarrier.getCount() == 0;
            }
            if (isLast) {
                Logger.logDebug("onStopped: tid:" + Thread.currentThread().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTakePicBtn.setSecond(0);
                    }
                });
                // Takes of 3000 ms or less (e.g. 2500 ms) only show a toast. Nothing is copied,
                // the result is not set and the screen stays open for another try.
                if (System.currentTimeMillis() - mStartRecordTime <= MinRecordTime) {//视频录制的最小时间
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.showShortToastCenter(VideoRecordAndEidtActivity.this,"录制时间太短");
                        }
                    });
                    return;
                }
                // Example: prepared at time T and stopped at T+8000 gives duration 8000 ms, which
                // is returned with the video.
                final long duration = System.currentTimeMillis() - mStartRecordTime;
                mStartRecordTime = 0;
                // The copy and cover lookup run off the encoder thread. Only setResult, finish and
                // the toasts go back to the UI thread.
                ThreadHelper.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String fileName = "trendvideo_" + mVideoOutFileName + ".mp4";
                            File pictureFile = new File(FileUtil.videoExportDir, fileName);
                            // The file is copied from recordCacheDir to videoExportDir under the
                            // same file name. A failed copy is logged and shown to the user.
                            FileUtil.copyFile(mVideoOutFile,pictureFile);//拷贝录制好的视频
                            // The chat's record of a sent video reads a cover path: the first frame.
                            final String coverPath = PictureResultParser.item(pictureFile.getAbsolutePath()).getCoverPath();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The opener (the chat, request 911) sends the copied file as a video message.
                                    setResult(RESULT_OK, new Intent().putExtra("videoPath", pictureFile.getAbsolutePath())
                                            .putExtra("coverPath", coverPath).putExtra("duration", duration));
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            Logger.logErrorWithTag("copyFile: ", e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils2.showShortToastCenter(VideoRecordAndEidtActivity.this, "视频保存失败");
                                }
                            });
                        }
                    }
                });
            }

        }
    };

    /**
     * Called on the GL thread for every drawn frame. It does nothing until onPrepared has stored
     * the video encoder, and stops as soon as stopRecording clears it. The button timer shows the
     * elapsed milliseconds since the first frame sent, e.g. frames at 1000 and 3500 ms show 2500.
     */
    public void sendRecordingData(final int tex, final float[] mvpMatrix, final float[] texMatrix, final long timeStamp) {
        synchronized (mRecordLock) {
            if (mVideoEncoder == null) {
                return;
            }
            mVideoEncoder.frameAvailableSoon(tex, texMatrix, mvpMatrix);
            if (mStartTime == 0) {
                mStartTime = timeStamp;
            }
            // The stop flag is checked again when this UI task runs, so a timer update queued just
            // before stopping cannot overwrite the reset to 0.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mIsRecordStopped) {
                        mTakePicBtn.setSecond(timeStamp - mStartTime);
                    }
                }
            });
        }
    }

    /**
     * Runs on a background thread. A fresh latch and a zeroed start time are needed for every
     * take, because the previous recording's latch has already reached zero.
     */
    private void startRecording() {
        Logger.logDebug("startRecording: ");
        try {
            mStartTime = 0;
            mRecordBarrier = new CountDownLatch(2);
            String fileName = "trendvideo_" + mVideoOutFileName + ".mp4";
            mVideoOutFile = new File(FileUtil.recordCacheDir, fileName);
            mMuxer = new MediaMuxerWrapper(mVideoOutFile.getAbsolutePath());
            final int height = beautyCameraRenderer.getCameraHeight();
            final int width = beautyCameraRenderer.getCameraWidth();
            // The encoders attach themselves to the muxer, so their references are not kept here.
            // The video encoder reaches mVideoEncoder only through onPrepared.
            new MediaVideoEncoder(mMuxer, mMediaEncoderListener, height, width,MaxRecordTime);
            new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.prepare();

            mMuxer.startRecording();
        } catch (final IOException e) {
            Logger.logErrorWithTag("startCapture:", e);
            // On an I/O failure the flag is set as if stopped, the timer is reset and a toast
            // shows that recording could not start.
            mIsRecordStopped = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTakePicBtn.setSecond(0);
                    ToastUtils2.showShortToastCenter(VideoRecordAndEidtActivity.this, "录制启动失败");
                }
            });
        }
    }

    /**
     * Clearing mVideoEncoder under the lock before stopping the muxer ensures the GL thread sends
     * no more frames to an encoder that is shutting down.
     */
    private void stopRecording() {

        Logger.logDebug("stopRecording: ");

        if (mMuxer != null) {
            synchronized (mRecordLock) {
                mVideoEncoder = null;
            }
            mMuxer.stopRecording();
            mMuxer = null;
        }
    }

    //===============================================================================
    //pic


    public volatile boolean mIsNeedTakePic = false;
    /**
     * mIsNeedTakePic asks the next drawn frame to be captured. mIsTakingPic stays true until the
     * bitmap has been handled, so taps in between are ignored.
     */
    public volatile boolean mIsTakingPic = false;

    /**
     * Saves the read-back frame as trendpic_ plus the shared name, as a PNG. The busy flag is
     * cleared whether or not saving succeeded, and the toast appears only when a path comes back.
     */
    public BitmapUtil.OnReadBitmapListener mOnReadBitmapListener = new BitmapUtil.OnReadBitmapListener() {
        @Override
        public void onReadBitmapListener(Bitmap bitmap) {
            final String rpath = FileUtil.saveBitmap(bitmap, "trendpic_"+mVideoOutFileName+".png");
            Logger.logDebug("onReadBitmapListener: " + rpath);
            if (rpath != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.sendPlainMessage("拍照保存成功");
                    }
                });
            }
            mIsTakingPic = false;
        }
    };

    /**
     * Only raises flags. The capture itself happens on the GL thread in takePicture during the
     * next onDrawFrame.
     */
    public void takePic() {
        if (mIsTakingPic) {
            return;
        }
        mIsNeedTakePic = true;
        mIsTakingPic = true;
    }

    /**
     * Runs on the GL thread for each frame but acts only once per request, clearing the request
     * before reading the texture so the following frames skip it.
     */
    public void takePicture(final int textureID, final float[] mvpMatrix, final float[] texMatrix, final int w, final int h) {
        if (!mIsNeedTakePic) {
            return;
        }
        mIsNeedTakePic = false;
        BitmapUtil.glReadBitmap(textureID, texMatrix, mvpMatrix, w, h, mOnReadBitmapListener, false);
    }

}
