/*
 * Shows a floating call overlay above other apps while a call continues in the background. A
 * client binds with userId, callType and callScene extras, and onBind inflates a video or audio
 * overlay, adds it through the WindowManager and wires drag and tap handling; a tap reopens the
 * call screen. For video it moves the existing rendering view out of the shared CallConfig video
 * layout manager into the overlay. For audio it shows elapsed time taken from EventBus
 * CallTimeEvent messages. CallConfig.isCalling is set true during setup and reset in onDestroy
 * when the overlay is removed, after which FloatWindowDestroyEvent is posted.
 */
package com.mm.michat.trtc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayoutManager;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.CallConfig;
import unnamed.CallTimeEvent;
import unnamed.CallTimeHolder;
import unnamed.FloatWindowDestroyEvent;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频悬浮窗服务
 */
public class TRTCFloatWindowService extends Service {

    public static final String TAG = TRTCFloatWindowService.class.getSimpleName();

    public WindowManager windowManager;
    public View floatView;
    public int upX;
    public int upY;
    /**
     * Chosen from the bind intent: 2 inflates and sets up the video overlay, 1 the audio one; -1
     * is kept when the extra is absent, and any other value inflates the audio layout with no
     * setup.
     */
    public  int callType= -1;
    public LayoutInflater inflater;
    public TXCloudVideoView videoView;
    public String callScene = "";
    public FrameLayout audioLayout;

    public TextView callTimeText,topText;
    public boolean dragged; //是否正在被拖拽

    /**
     * startRawX/Y hold the last processed touch point and advance on every move, so each move
     * applies only the new delta; downX/Y keep the press point for the drag-versus-tap test.
     */
    public int startRawX;
    public int startRawY;
    public int currentRawX;
    public int currentRawY;
    public int downX;
    public int downY;

    /**
     * Shared with DragTouchListener, which changes x and y in place and reapplies them to
     * floatView.
     */
    public WindowManager.LayoutParams layoutParams;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");


        String userid = intent.getStringExtra("userId");
        this.userId = userid;
        callType = intent.getIntExtra("callType", -1);
        callScene = intent.getStringExtra("callScene");

        addFloatView();
        // Setup must follow addFloatView because both setup methods look up their views inside
        // floatView.
        if (callType == 2){
            setupVideoView();
        }
        if (callType == 1){
            setupAudioView();
        }

        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Registered on creation so CallTimeEvent updates arrive once the service exists; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
            CallConfig.isCalling = false;

        }
        EventBus.getDefault().unregister(this);
        // Posted after the overlay is removed, so listeners can react to the window being gone.
        EventBus.getDefault().post(new FloatWindowDestroyEvent());
    }

    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallTimeEvent event) {
        Log.i(TAG, "CallEvent " + event.eventType);
        // 通话计时更新
        if (event.eventType == 3) {
            // 3600000 ms is one hour: 3725000 ms is formatted with formatHhMmSs, 125000 ms with
            // formatMmSs.
            if (event.durationMs >= 3600000) {
                String formattedTime = StringUtils2.formatHhMmSs((int) event.durationMs);
                CallTimeHolder.durationText = formattedTime;
            } else {
                String formattedTime = StringUtils2.formatMmSs((int) event.durationMs);
                CallTimeHolder.durationText = formattedTime;
            }
            // The formatted text is always stored in CallTimeHolder, but only the audio overlay
            // has a time label to update.
            if(callTimeText != null&&callType == 1) {
                callTimeText.setText(CallTimeHolder.durationText);
            }
        }
    }

    /**
     * 拖拽
     */
    public class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Reset on each new press, so a previous drag never suppresses the next tap.
                    dragged = false;

                    startRawX = (int) event.getRawX();
                    startRawY = (int) event.getRawY();
                    //记录按下的结点
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    currentRawX = (int) event.getRawX();
                    currentRawY = (int) event.getRawY();

                    // Example: startRawX 300 and a move to 310 shift the window right by 10;
                    // startRawX then becomes 310, so the next move adds only its own increment.
                    layoutParams.x += currentRawX - startRawX;
                    layoutParams.y += currentRawY - startRawY;
                    if (floatView != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    startRawX = currentRawX;
                    startRawY = currentRawY;

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    //结束事件
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    // Any movement of one pixel or more between press and release counts as a
                    // drag, for example a press at (100,200) and a release at (100,201).
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        dragged = true;
                    }
                    break;
                }
            }
            // Returning false on press lets the click listener see the gesture; returning true on
            // release after a drag consumes it, so dragging does not reopen the call screen.
            return dragged;
        }
    }


    /**
     * service绑定binder
     */
    public class LocalBinder extends Binder {

        public TRTCFloatWindowService getService() {
            return TRTCFloatWindowService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 添加浮窗View
     */
    private void addFloatView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;  //悬浮窗口靠左上角定位
        // With left-top gravity these are pixel offsets from the screen's top-left corner.
        layoutParams.x = 70;
        layoutParams.y = 210;

        inflater = LayoutInflater.from(getApplicationContext());
        if (callType == 2) {
            // Inflated without a parent; the window size comes from layoutParams when it is added.
            floatView = inflater.inflate(R.layout.trtc_alert_float_video_layout, null);
        }else {
            floatView = inflater.inflate(R.layout.trtc_alert_float_audio_layout, null);
        }
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * 创建LayoutParams对象
     *
     * @return LayoutParams
     */
    private LayoutParams createLayoutParams() {
        layoutParams = new LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The overlay window type depends on the API level; both types need the
            // draw-over-other-apps permission to be added.
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // This assignment replaces the combined flags set above, so the window ends with
        // FLAG_NOT_FOCUSABLE alone.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;

        return layoutParams;
    }
    public String userId;
    /**
     * 初始化视频浮窗
     */
    private void setupVideoView() {
        String loginUser = UserSession.getUserid();
        videoView = (TXCloudVideoView) floatView.findViewById(R.id.float_videoview);

        TRTCVideoLayoutManager videoLayoutManager = CallConfig.videoLayoutManager;
        // Uses the render view of the bound user's layout, falling back to the logged-in user's
        // layout when that view is null.
        TXCloudVideoView cloudVideoView = videoLayoutManager.getVideoLayout(userId).getVideoView();
        if(cloudVideoView==null){
            cloudVideoView = videoLayoutManager.getVideoLayout(loginUser).getVideoView();

        }
        // The local user's picture is moved as its GL surface view, and a remote user's picture as
        // its TextureView.
        if (loginUser.equals(userId)) {//自己的画面显示
            TXCGLSurfaceView cloudVideoView_GL = cloudVideoView.getGLSurfaceView();
            // A View can have only one parent, so it is detached from the call screen's layout
            // before being added here; without a parent, nothing is moved.
            if (cloudVideoView_GL != null && cloudVideoView_GL.getParent() != null) {
                ((ViewGroup) cloudVideoView_GL.getParent()).removeView(cloudVideoView_GL);
                videoView.addVideoView(cloudVideoView_GL);
            }
        } else {
            TextureView cloudVideoView_Texture = cloudVideoView.getVideoView();
            if (cloudVideoView_Texture != null && cloudVideoView_Texture.getParent() != null) {
                ((ViewGroup) cloudVideoView_Texture.getParent()).removeView(cloudVideoView_Texture);
                videoView.addVideoView(cloudVideoView_Texture);
            }
        }
        CallConfig.isCalling = true;
        //拖拽监听
        videoView.setOnTouchListener(new DragTouchListener());
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logDebugWithTag("TRTCVideoCallActivity", "mTXCloudVideoView");
                Intent intent ;
                // The match-video scene reopens its own activity; every other scene, including an
                // empty one, reopens the regular video call activity.
                if (!StringUtils2.isEmpty(callScene) && AppConstants.matchVideoKey.equals(callScene)){
                    intent = new Intent(TRTCFloatWindowService.this, TRTCMatchVideoCallActivity.class);

                }else {
                    intent = new Intent(TRTCFloatWindowService.this, TRTCVideoCallActivity.class);

                }
                // NEW_TASK is needed to start an activity from a Service context, and
                // REORDER_TO_FRONT brings an existing instance forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }
    /**
     * 初始化音频浮窗
     */
    private void setupAudioView() {
        UserSession.getUserid();
        // These lookups need the audio layout, which addFloatView inflates for every callType
        // other than 2.
        audioLayout = (FrameLayout) floatView.findViewById(R.id.layout_audio);
        callTimeText = floatView.findViewById(R.id.txt_call_time);
        topText = floatView.findViewById(R.id.txt_top);
        TRTCAudioLayoutManager audioLayoutManager = CallConfig.audioLayoutManager;

        CallConfig.isCalling = true;
        //拖拽监听
        audioLayout.setOnTouchListener(new DragTouchListener());
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the audio overlay brings the audio call screen back with the same flags
                // as the video case.
                Intent intent = new Intent(TRTCFloatWindowService.this, TRTCAudioCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }
}
