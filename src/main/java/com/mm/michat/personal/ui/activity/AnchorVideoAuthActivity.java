/*
 * Records a short front-camera video through a face-beauty GL renderer and uploads it as the
 * anchor's video verification. initData asks the server for the verification code and the minimum
 * and maximum take length, then checks permissions and builds the preview. Each frame drawn in
 * onDrawFrame goes to sendRecordingData, which hands it to the video encoder once
 * encoderListener.onPrepared has installed that encoder on the GL thread. The record button
 * toggles startRecording and stopRecording, and a main-thread timer stops the take at maxDuration.
 * onStopped accepts or rejects the take and sets videoPath, which the submit button uploads;
 * encoderLock guards videoEncoder and muxerWrapper between the UI and GL threads.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.faceunity.nama.utils.CameraUtils;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.CircularCoverView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.AuthStatusEvent;
import unnamed.ScreenUtil;
import unnamed.FastClickUtil;
import unnamed.FileUploadRequest;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ResponseCallback;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import unnamed.AdMediaInfo;
import org.greenrobot.eventbus.EventBus;

/***
 * 主播视频认证页面
 */

public class AnchorVideoAuthActivity extends MichatBaseActivity implements OnRendererStatusListener, SensorEventListener {
    @BindView(R.id.layout_record)
    public LinearLayout layout_record;

    @BindView(R.id.layout_video_perview)
    public RelativeLayout layout_video_perview;

    @BindView(R.id.fu_base_gl_surface)
    public GLSurfaceView fu_base_gl_surface;

    @BindView(R.id.video_coverview)
    public CircularCoverView video_coverview;

    /**
     * Shows the verification code (versionCode) returned by the query request.
     */
    @BindView(R.id.record_code)
    public TextView record_code;

    /**
     * Label of the record button; timerTask shows the running seconds here, and onStopped shows
     * the result.
     */
    @BindView(R.id.tv_record)
    public TextView tv_record;

    private String logTag = AnchorVideoAuthActivity.class.getSimpleName();
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private FURenderer faceRenderer;
    private BeautyCameraRenderer cameraRenderer;
    private int cameraOrientation;

    //录制视频
    private String currentFilePath;
    private File videoOutFile;
    /**
     * Defaults in seconds, replaced by minTime and maxTime from the query response; a take must
     * last longer than minDuration, and it stops after maxDuration.
     */
    private int minDuration = 2;
    private int maxDuration = 15;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set by onViewClicked, and cleared by the timer, by back and by destroy; right_1_click
     * refuses to upload while it is true.
     */
    private boolean recording = false;//录制状态
    private boolean hasPermission = false;//权限状态

    private MediaMuxerWrapper muxerWrapper;
    /**
     * Volatile because the GL thread (in onPrepared's queued event) and the encoder callbacks read
     * it. It is true after back or destroy, so those callbacks ignore the take.
     */
    private volatile boolean cancelled;
    /**
     * Written by timerTask on the main thread and read in onStopped, so it is volatile.
     */
    private volatile int recordedSeconds = 0;
    private MediaVideoEncoder videoEncoder;
    /**
     * Guards videoEncoder and muxerWrapper between the GL thread, which feeds frames, and the main
     * thread, which stops recording.
     */
    private final Object encoderLock = new Object();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once per second on the main thread. With maxDuration 15, ticks 1 to 15 show "停止录制(1s)"
     * to "(15s)"; tick 16 gives 16 > 15, clamps the count back to 15 and stops the take.
     */
    final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            recordedSeconds++;
            if (recordedSeconds > maxDuration) {//录制时长满,直接停止录制
                recordedSeconds = maxDuration;
                // Cleared before stopping, so the next button press starts a new take instead of
                // stopping again.
                recording = false;
                stopRecording();
            } else {
                if (tv_record != null) {
                    tv_record.setText("停止录制(" + recordedSeconds + "s)");
                }
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Empty until a take passes the minDuration check in onStopped. startRecording resets it, so a
     * rejected retake also discards the earlier accepted file.
     */
    private String videoPath;

    private static final int TYPE_QUERY_INFO = 1;//查询认证信息
    private static final int TYPE_UPLOAD = 2;//上传视频

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorauth;
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initData() {
        // Query with no file; on success the callback fills record_code and replaces min/max
        // durations.
        submitAuthRequest(TYPE_QUERY_INFO, "");

        checkPermissions();
        applyCoverRadius();
    }

    //设置圆角
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyCoverRadius() {
        if (video_coverview != null) {
            // Half of 240dp in pixels for every corner; at density 3.0 that is 720 / 2 = 360 px.
            int radius = ScreenUtil.dpToPx(AnchorVideoAuthActivity.this, 240) / 2;
            video_coverview.setRadians(radius, radius, radius, radius);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkPermissions() {
        // The preview is built whatever the result. If the user grants permission later,
        // onRequestPermissionsResult calls initCameraPreview again and replaces the renderer.
        hasPermission = PermissionUtil.hasPermissions(AnchorVideoAuthActivity.this, PERMISSIONS);
        if (!hasPermission) {
            PermissionUtil.requestPermissions(AnchorVideoAuthActivity.this, "此功能需要开启相机和录音权限", PERMISSION_REQUEST_CODE, PERMISSIONS);
        }
        initCameraPreview();
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(AnchorVideoAuthActivity.this);
        titleBar.setStatusBarResource(AnchorVideoAuthActivity.this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("视频认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorGray4);
        titleBar.setTitleBarCall(AnchorVideoAuthActivity.this);
    }

    @Override
    public void left_1_click(boolean downOrUp) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back during a take only stops it, marked cancelled so onStopped reports nothing; a
        // second back press then finishes the page.
        if (recording) {//如果是录制状态,直接停止录制
            recording = false;
            cancelled = true;
            stopRecording();
        } else {//非录制状态,直接关闭页面
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//注册

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开启屏幕常亮
    }

    private void initCameraPreview() {
        try {
            // GLSurfaceView requires the client version to be set before setRenderer, so this
            // comes first.
            fu_base_gl_surface.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
            cameraRenderer = new BeautyCameraRenderer(AnchorVideoAuthActivity.this, fu_base_gl_surface, this);
            cameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
            faceRenderer = FURenderer.getInstance(this);
            faceRenderer.setUserScene("AnchorVideoAuthActivity");
            // Configures FURenderer for texture input from the front camera, rotated by that
            // camera's sensor orientation.
            faceRenderer.setmInputTextureType(1);//纹理输入
            faceRenderer.setmCameraFacing(1);//置为前置
            faceRenderer.setmInputImageOrientation(cameraOrientation);//设置摄像头方向
            faceRenderer.setmStickerModule(new StickerModule());//贴纸

            fu_base_gl_surface.setRenderer(cameraRenderer);
            fu_base_gl_surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The listener is registered in onResume and removed in onPause, not here.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e) {
            // If setup fails, cameraRenderer or sensorManager can stay null; the try blocks in
            // onResume and onPause catch the resulting errors.
            Logger.logErrorWithTag(logTag, "show Preview,e:" + e.getMessage());
        }
    }

    @OnClick({R.id.layout_record})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_record) {
            // Without all three permissions no take can start.
            if (!hasPermission) {
                ToastUtils2.sendCenterMessage("权限开启失败,关闭页面重新操作");
                return;
            }
            if (recording) {
                recording = false;
                stopRecording();//停止录像
            } else {
                // recording is true only when startRecording got as far as starting the muxer and
                // the timer.
                recording = startRecording();//开始录制
            }
        }
    }

    //开始录制
    private boolean startRecording() {
        try {
            // Per-take state is reset: the counter, the cancel flag and the accepted path.
            recordedSeconds = 0;

            cancelled = false;
            videoPath = "";
            // createOutputFile also records the path in currentFilePath.
            videoOutFile = createOutputFile(TYPE_VIDEO);
            if (videoOutFile == null) {
                Logger.logErrorWithTag(logTag, "startCapture  mVideoOutFile null");
                ToastUtils2.sendCenterMessage("录音失败");
                return false;
            }
            muxerWrapper = new MediaMuxerWrapper(videoOutFile.getAbsolutePath());

            //开启视频编码和音频编码
            new MediaVideoEncoder(muxerWrapper, encoderListener, 480, 640, maxDuration * 1000);
            new MediaAudioEncoder(muxerWrapper, encoderListener);
            // The muxer is prepared before recording starts; the timer is posted only after both
            // succeed.
            muxerWrapper.prepare();

            muxerWrapper.startRecording();

            // The first tick comes one second after the start, so recordedSeconds counts whole
            // seconds recorded.
            mainHandler.postDelayed(timerTask, 1000);
            return true;
        } catch (IOException e) {
            Logger.logErrorWithTag(logTag, "startCapture:", e);
            // An IOException while creating the muxer or encoders leaves recording false.
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The renderer and the accelerometer resume together and pause together, in reverse
            // order, in onPause.
            cameraRenderer.onResume();
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            sensorManager.unregisterListener(this);
            cameraRenderer.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // cancelled is set before stopping, so onStopped does not touch the UI of a closing page.
        recording = false;
        cancelled = true;
        stopRecording();
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {
        try {
            if (faceRenderer != null) {
                // Runs on the GL thread, where the beauty engine needs its context to be current.
                faceRenderer.onSurfaceCreated("customcamera");//美颜初始化
            }
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "onSurfaceCreated ,e:" + e.getMessage());
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroy() {
        try {
            if (faceRenderer != null) {
                faceRenderer.onSurfaceDestroyed();
            }
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "onSurfaceDestroy,E:" + e.getMessage());
        }
    }

    @Override
    public int onDrawFrame(byte[] img, int texId, int w, int h, int rotate, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        //faceunity 美颜步骤
        int fuTex = 0;
        if (faceRenderer != null) {
            // Returns the filtered texture, or 0 when no FURenderer exists; the same texture is
            // shown and is also sent to the encoder.
            fuTex = faceRenderer.onDrawFrameSingleInput(img, w, h, 2);
        }

        //录制
        sendRecordingData(fuTex, GlUtil.IDENTITY_MATRIX, texMatrix, timeStamp / 1000);
        return fuTex;
    }

    /**
     * Called on the GL thread for every frame. It does nothing until onPrepared has installed an
     * encoder, and nothing after stopRecording clears it. The lock keeps the encoder from being
     * cleared while a frame is being handed over.
     */
    public void sendRecordingData(final int texIn, final float[] tex_mtx, final float[] mvp_mtx, final long timestamp) {
        try {
            synchronized (encoderLock) {
                if (videoEncoder == null) {
                    //未开启记录录屏
                    return;
                }
                videoEncoder.frameAvailableSoon(texIn, mvp_mtx, tex_mtx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        try {
            // The timer is removed first, so no later tick can call stopRecording again or update
            // the label.
            mainHandler.removeCallbacks(timerTask);
            // A null muxer means nothing is running, so repeated calls from back, the timer and
            // destroy do no harm.
            if (muxerWrapper != null) {
                // The fields are cleared under the lock so the GL thread stops feeding frames. The
                // muxer is stopped outside the lock, through this local copy, so the per-frame
                // lock is not held while it shuts down.
                MediaMuxerWrapper stoppingMuxer = muxerWrapper;
                synchronized (encoderLock) {
                    videoEncoder = null;
                    muxerWrapper = null;
                }
                stoppingMuxer.stopRecording();
            }
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "stopRecording,e:" + e.getMessage());
        }
    }

    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            try {
                if (encoder instanceof MediaVideoEncoder) {
                    // Captures the muxer this encoder belongs to, so the queued event can tell
                    // whether that take is still the current one.
                    final MediaMuxerWrapper muxer = muxerWrapper;
                    // Queued onto the GL thread because eglGetCurrentContext returns the context
                    // of the calling thread, and the encoder must share the renderer's context.
                    fu_base_gl_surface.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled) {
                                return;
                            }
                            MediaVideoEncoder videoEncoder = ((MediaVideoEncoder) encoder);
                            synchronized (encoderLock) {
                                // A take stopped before this event ran is skipped as well.
                                if (muxer == null || muxer != muxerWrapper) {
                                    return;
                                }
                                videoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                                AnchorVideoAuthActivity.this.videoEncoder = videoEncoder;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.logErrorWithTag(logTag, "==onPrepared=e=" + e.getMessage());
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            // Back or destroy cancelled the take: no toast and no path.
            if (cancelled) {
                return;
            }
            try {
                if (encoder instanceof MediaVideoEncoder) {

                    //录制完成,判断
                    if (recordedSeconds <= minDuration) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils2.sendCenterMessage("请重新录制");
                                if (tv_record != null) {
                                    tv_record.setText("开始录制");
                                }
                            }
                        });
                        return;
                    }

                    // Set on the callback thread and later read on the main thread by
                    // right_1_click.
                    videoPath = videoOutFile.getAbsolutePath();

                    // UI changes go through runOnUiThread; this also enables the submit button.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_record != null) {
                                tv_record.setText("重新录制(已录制" + recordedSeconds + "s)");
                            }
                            if (titleBar != null) {
                                titleBar.enableRightText();
                                titleBar.setRightText("提交", R.color.colorPrimary);
                            }
                            ToastUtils2.sendCenterMessage("录制完成");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] value = event.values;
            float x = value[0];
            float y = value[1];
            float z = value[2];
            // Acts only when gravity along x or y exceeds 3 m/s²; lying flat changes nothing. The
            // stronger axis picks the angle: x = 9.8 and y = 0.5 give 0, and y = -9 with a small x
            // gives 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (faceRenderer != null) {
                        faceRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);//手机旋转方向角度
                    }
                } else {
                    if (faceRenderer != null) {
                        faceRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onCameraChanged(final int currentCameraType, final int cameraOrientation) {
        try {
            if (faceRenderer != null) {
                // Passes camera switches from the renderer on to the beauty engine so that its
                // input orientation follows.
                faceRenderer.onCameraChanged(currentCameraType, cameraOrientation);
            }
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "onCameraChanged,E:" + e.getMessage());
        }
    }

    //相册文件类型
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    /**
     * Builds "<app external files>/VideoCache/<userid>_<yyyyMMdd_HHmmss>.jpg" or ".mp4" and sets
     * currentFilePath. It returns null if the folder can't be made, if the type is unknown, or on
     * any exception. Two takes in the same second get the same name.
     */
    private File createOutputFile(int type) {
        try {
            String parentPath = getExternalFilesDir(null).getPath() + "/VideoCache";
            File videoCacheDir = new File(parentPath);
            if (!videoCacheDir.exists()) {
                if (!videoCacheDir.mkdirs()) {
                    Logger.logErrorWithTag(logTag, "failed to create directory");
                    return null;
                }
            }

            //记录文件创建的时间格式
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File file;
            switch (type) {
                case TYPE_IMAGE:

                    currentFilePath = videoCacheDir.getPath() + File.separator + UserSession.getUserid() + "_" + timeStamp + ".jpg";
                    file = new File(currentFilePath);

                    break;
                case TYPE_VIDEO:
                    currentFilePath = videoCacheDir.getPath() + File.separator + UserSession.getUserid() + "_" + timeStamp + ".mp4";
                    file = new File(currentFilePath);
                    break;
                default:
                    return null;
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            currentFilePath = "";
            return null;
        }
    }

    @Override
    public void right_1_click() {
        // Repeated taps are ignored by the fast-click guard.
        if (!FastClickUtil.isFastClick()) {
            if (recording) {
                ToastUtils2.sendCenterMessage("视频录制中，不能上传");
                return;
            }
            // Only a take accepted by onStopped can be uploaded; the dialog is closed by the
            // callback.
            if (!TextUtils.isEmpty(videoPath)) {
                LoadingDialog.show(AnchorVideoAuthActivity.this, "上传中...", false);
                submitAuthRequest(TYPE_UPLOAD, videoPath);
            } else {
                ToastUtils2.sendCenterMessage("你还没有进行视频认证哦");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant counts only if every requested permission was granted; the loop stops at the
        // first denial. Any other request code, or a result of another length, shows the failure
        // toast.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length == PERMISSIONS.length) {
            hasPermission = false;
            for (int grantResult : grantResults) {
                hasPermission = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    break;
                }
            }

            if (hasPermission) {
                initCameraPreview();
                return;
            }
            ToastUtils2.sendCenterMessage("权限开启失败,关闭页面重新操作");
            return;
        }
        ToastUtils2.sendCenterMessage("权限开启失败,关闭页面重新操作");
    }

    /**
     * 上传
     *
     * @param authType 1是查询，2是上传
     */
    private void submitAuthRequest(final int authType, String filePath) {
        FileUploadRequest authVideo = new FileUploadRequest();
        authVideo.uploadAuthFile("1", authType, TextUtils.isEmpty(filePath) ? null : new File(filePath), new ResponseCallback<AdMediaInfo>() {
            @Override
            public void onSuccess(String message_code, AdMediaInfo t) {
                // A null body only closes the upload dialog; nothing else changes.
                if (t != null) {
                    if (TYPE_QUERY_INFO == authType) {//请求信息
                        if (!TextUtils.isEmpty(t.versionCode)) {
                            record_code.setText(t.versionCode);
                        }
                        // New limits apply from the next take, to both the timer and the encoder's
                        // millisecond limit.
                        minDuration = t.minTime;
                        maxDuration = t.maxTime;

                    } else if (TYPE_UPLOAD == authType) {//上传

                        if (!TextUtils.isEmpty(t.videoUrl)) {
                            //本地存储
                            AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                            appPreferences.putString("KEY_AUTHVIDEO_LOCALPATH", t.videoUrl);
                        }

                        if (!TextUtils.isEmpty(t.imageUrl)) {
                            AppPreferences appPreferences1 = new AppPreferences(AppPreferences.sysSetting);
                            appPreferences1.putString("KEY_AUTHVIDEO_LOCALIMAGE", t.imageUrl);
                        }

                        LoadingDialog.dismiss();

                        ToastUtils2.sendCenterMessage("视频上传成功");
                        EventBus.getDefault().post(new AuthStatusEvent(1));

                        finish();
                    }
                } else if (TYPE_UPLOAD == authType) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage, AdMediaInfo t) {
                ToastUtils2.sendCenterMessage("操作失败:" + errorMessage);

                LoadingDialog.dismiss();
            }
        });
    }

}
