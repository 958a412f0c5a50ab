/*
 * Shows a draggable floating call window over other apps while a video or audio call continues in
 * the background. A client binds with an intent whose call-type extra picks the video layout
 * (1000) or the audio layout (1001); onBind builds that window, attaches the live room's video
 * view to it, and returns a binder that exposes the service. While it is alive, the service
 * listens on EventBus for call time events and updates the audio window's timer. Dragging the top
 * text moves the window and stores its screen position in CallNotificationManager's static fields,
 * so the next window opens at that spot. Tapping the top text reopens the call activity, and
 * onDestroy removes the window and posts FloatWindowDestroyEvent.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNameProvider;
import unnamed.CallNotificationManager;
import unnamed.CallTimeEvent;
import unnamed.CallTimeHolder;
import unnamed.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FloatWindowDestroyEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

public class FloatVideoWindowService extends Service {

    public static final String TAG = FloatVideoWindowService.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. It is filled lazily by obtainWindowManager and
     * set back to null in onDestroy.
     */
    public static WindowManager windowManager = null;
    public View floatView;
    public LinearLayout rootLayout;
    public AVRootView avRootView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Last raw pointer position seen during a drag. Each ACTION_MOVE replaces it, so each move
     * adds only the change since the previous event.
     */
    public int touchStartX, touchStartY;
    /**
     * Stays -1 if the system has no status_bar_height dimen. Here it is only logged.
     */
    public int statusBarHeight = -1;
    public TextView callTimeText;
    public TextView topText;
    // 1000: 视频通话, 1001: 语音通话
    public int callType = -1;
    /**
     * The down and up raw coordinates are compared on ACTION_UP to tell a tap from a drag.
     */
    public int downX;
    public int downY;
    public int moveX;
    public int moveY;
    public int upX;
    public int upY;
    /**
     * Returned from onTouch. It is true only after an ACTION_UP that differs from its ACTION_DOWN,
     * and that return stops the tap from also reaching the click listener.
     */
    public boolean moved;

    @Override
    public IBinder onBind(Intent intent) {

        // If the extra is missing, callType stays -1 and no window is shown, but a binder is still
        // returned.
        callType = intent.getIntExtra(CallNotificationManager.CALL_TYPE_KEY, -1);
        if (callType == 1000) {
            showVideoFloatWindow();
        } else if (callType == 1001) {
            showAudioFloatWindow();
        }
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        /**
         * 获取当前Service的实例
         */
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MainService Created");
        // Set while the floating window's service exists and cleared again in onDestroy. The two
        // must stay paired.
        LiveConstants.paused = true;
        EventBusRegister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveConstants.paused = false;
        // Unregistering first stops time events from reaching views that are about to be removed.
        EventBusUnRegisger();
        // removeFloatView goes through obtainWindowManager, so it still works here. Clearing the
        // static field afterwards makes the next instance fetch the manager again.
        removeFloatView();
        windowManager = null;
        // Posted last, after the window is gone, so subscribers see the final state.
        EventBus.getDefault().post(new FloatWindowDestroyEvent());
    }

    @Subscribe
    public void EventBusRegister() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void EventBusUnRegisger() {
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallTimeEvent callEvent) {

        Log.i(TAG, "CallEvent " + callEvent.eventType);
        // Only event type 3 carries a duration. Other types are just logged.
        if (callEvent.eventType == 3) {
            long duration = callEvent.durationMs;
            // The threshold is 3,600,000 ms. For example, 3,725,000 ms goes to formatHhMmSs and
            // 125,000 ms goes to formatMmSs. The int cast keeps the value exact only below
            // Integer.MAX_VALUE ms.
            if (duration >= 60 * 60 * 1000) {
                CallTimeHolder.durationText = StringUtils2.formatHhMmSs((int) duration);
            } else {
                CallTimeHolder.durationText = StringUtils2.formatMmSs((int) duration);
            }
            // The holder text is updated for both call types, so other readers get it. Only the
            // audio layout assigns callTimeText, so only that window shows the timer.
            if (callTimeText != null && callType != 1000) {
                callTimeText.setText(CallTimeHolder.durationText);
            }
        }
    }

    public static final int NOTIFICATION_ID = 888;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private WindowManager obtainWindowManager() {
        // Fetches the window manager once and caches it in the static field. Later calls reuse it
        // until onDestroy clears it.
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    private void showVideoFloatWindow() {
        // 以下都是在往桌面上添加控件参数
        layoutParams = new WindowManager.LayoutParams();
        windowManager = obtainWindowManager();
        // Android O and later take the application overlay type. Below O, MIUI V9 and V10 get
        // TYPE_PHONE, other MIUI versions get TYPE_TOAST, and every branch for other ROMs picks
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceUtils.getRomType().equals("sys_miui")) {
                String miui_version = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                Logger.logDebugWithTag("TIPVIEWCONTROLLER", new Object[]{"miuiVERSION" + miui_version});
                if (!StringUtils2.isEmpty((CharSequence) miui_version) && ("V9".equals(miui_version) || "V10".equals(miui_version))) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }
        layoutParams.format = 1;
        // A not-focusable window leaves key focus with the app underneath, and touches outside the
        // small window pass through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A saved position is reused only when both coordinates are nonzero. A window dragged to x
        // = 0 therefore reopens at the default 16, 280.
        if (CallNotificationManager.callType != 0 && CallNotificationManager.callScene != 0) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = CallNotificationManager.callType;// 控件的位置
            // The saved y comes from getLocationOnScreen, which counts the status bar. Subtracting
            // the status bar height converts it back, so a saved 500 with a 60 px bar gives y =
            // 440.
            layoutParams.y = CallNotificationManager.callScene - ScreenUtil.getStatusBarHeight();
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 16;// 控件的位置
            layoutParams.y = 280;// 控件的位置
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        /** 生成小悬浮窗 **/

        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        rootLayout = (LinearLayout) floatView.findViewById(R.id.root_layout);
        topText = (TextView) floatView.findViewById(R.id.txt_top);
        // 将小悬浮窗的参数传入给控件
        // 在wm中添加控件
        windowManager.addView(floatView, layoutParams);

        Log.i(TAG,
                "toucherlayout-->left:" + floatView.getLeft());
        Log.i(TAG,
                "toucherlayout-->right:" + floatView.getRight());
        Log.i(TAG,
                "toucherlayout-->top:" + floatView.getTop());
        Log.i(TAG,
                "toucherlayout-->bottom:" + floatView.getBottom());

        // Both measure specs are 0, which is UNSPECIFIED, so the view is measured at its natural
        // size.
        floatView.measure(0, 0);

        // The status bar height is looked up by resource name. If the id is not found, the -1
        // default is kept.
        int statusBarId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        Log.i(TAG,
                "状态栏高度为:" + statusBarHeight);
        // 子控件触摸监听，主要监听move
        topText.setOnTouchListener(new TouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 回到上级视图
                Intent intent = new Intent(FloatVideoWindowService.this, CallVideoActivity.class);
                // NEW_TASK is needed to start an activity from a Service context. REORDER_TO_FRONT
                // brings an existing instance forward instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Runs after addView so the live room draws into the attached view.
        initAvRootView();
    }

    private void showAudioFloatWindow() {
        // 以下都是在往桌面上添加控件参数
        layoutParams = new WindowManager.LayoutParams();
        windowManager = obtainWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceUtils.getRomType().equals("sys_miui")) {
                String miui_version = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                Logger.logDebugWithTag("TIPVIEWCONTROLLER", new Object[]{"miuiVERSION" + miui_version});
                if (!StringUtils2.isEmpty((CharSequence) miui_version) && ("V9".equals(miui_version) || "V10".equals(miui_version))) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (CallNotificationManager.callType != 0 && CallNotificationManager.callScene != 0) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = CallNotificationManager.callType;// 控件的位置
            layoutParams.y = CallNotificationManager.callScene - ScreenUtil.getStatusBarHeight();
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 16;// 控件的位置
            layoutParams.y = 280;// 控件的位置
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);
        avRootView = (AVRootView) floatView.findViewById(R.id.av_root_view);
        // Only the audio layout has the call time text, and the EventBus handler writes into it.
        callTimeText = (TextView) floatView.findViewById(R.id.txt_call_time);
        topText = (TextView) floatView.findViewById(R.id.txt_top);
        windowManager.addView(floatView, layoutParams);

        floatView.measure(0, 0);

        int statusBarId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }

        Log.i(TAG, "状态栏高度为:" + statusBarHeight);
        // 子控件触摸监听，主要监听move
        topText.setOnTouchListener(new TouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 回到上级视图
                Log.i(TAG, "CallVideoUtils.isCall = " + CallNotificationManager.isCallState);
                // Tapping the audio window returns to the audio call screen, with the same flags
                // as the video case.
                Intent intent = new Intent(FloatVideoWindowService.this, CallAudioActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        initAvRootView();
    }

    public void removeFloatView() {
        // Can be called more than once: once floatView is null, only layoutParams is cleared. If
        // removeView throws, the exception is printed and floatView is kept.
        try {
            if (floatView != null) {
                obtainWindowManager().removeView(floatView);
                floatView = null;
            }
            layoutParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by both window types. The camera is turned on for video (1000) and off for any other
     * type, and the room is then resumed. If avRootView is null, for example because a layout
     * lacks av_root_view, nothing happens. Exceptions are printed and swallowed.
     */
    public void initAvRootView() {
        try {
            if (avRootView != null) {
                // If this view is already the room's view, only the camera state and resume are
                // applied, and it is not registered again.
                if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
                    if (callType == 1000) {
                        // -1 means no camera is active. Camera 0 is enabled only in that case, so
                        // a camera that is already running is not switched.
                        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                            ILiveRoomManager.getInstance().enableCamera(0, true);
                        }
                    } else {
                        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
                    }
                    ILiveRoomManager.getInstance().onResume();
                } else {
                    // This display setup must happen before the view is handed to the room manager
                    // through initAvRootView.
                    avRootView.setAutoOrientation(false);
                    avRootView.setLocalFullScreen(true);
                    avRootView.clearUserView(true);
                    avRootView.layoutVideo(true);

                    ILiveRoomManager.getInstance().initAvRootView(avRootView);

                    if (callType == 1000) {
                        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                            ILiveRoomManager.getInstance().enableCamera(0, true);
                        }
                    } else {
                        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
                    }
                    ILiveRoomManager.getInstance().onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Moves the window by the pointer's change between events, which works directly because
     * gravity is top-left. For example, a down at (100, 400) and a move to (110, 395) add 10 to x
     * and subtract 5 from y, and the start point becomes (110, 395).
     */
    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        touchStartX = (int) event.getRawX();
                        touchStartY = (int) event.getRawY();
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + downX + " y = " + downY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + touchStartX + " mTouchStartY = " + touchStartY);
                        // 记录起始坐标
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "MotionEvent.ACTION_MOVE");
                        moveX = (int) event.getRawX();
                        moveY = (int) event.getRawY();
                        layoutParams.x += moveX - touchStartX;
                        layoutParams.y += moveY - touchStartY;
                        // Uses the static field set when the window was shown. If onDestroy has
                        // cleared it, the exception is caught below.
                        windowManager.updateViewLayout(floatView, layoutParams);
                        touchStartX = moveX;
                        touchStartY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX();
                        upY = (int) event.getRawY();

                        Log.i(TAG, "MotionEvent.ACTION_UP  x = " + downX + " y = " + downY);
                        int[] location = new int[2];
                        // The top text's on-screen position, not the pointer's, is stored. The
                        // next window uses it as its x and, minus the status bar height, as its y.
                        topText.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        CallNotificationManager.callType = x;
                        CallNotificationManager.callScene = y;
                        Log.i(TAG, "x:" + x + "y:" + y);
                        // Any change of 1 px or more on either axis counts as a drag. For example,
                        // a down at (100, 400) and an up at (100, 401) set moved to true.
                        if (Math.abs(upX - downX) < 1 && Math.abs(upY - downY) < 1) {
                            Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                        } else {
                            moved = true;
                            Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                        }
                        break;
                    default:
                        break;
                }
                // The return value is false on ACTION_DOWN, so the view still tracks the press for
                // its click, and true on ACTION_UP only after a drag.
                return moved;
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return moved;
            }
        }

    }

    /**
     * Builds a high-priority notification whose tap opens the call activity that matches callType.
     * For any other type, the title becomes the package name and no content intent is attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification buildNotification() {
        // The channel must exist before a notification that names it is posted on Android O and
        // later.
        AppNameProvider.createNotificationChannel();
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        String packageName = getApplicationContext().getPackageName();
        String contentTitle = "";
        String contentText = "";

        Intent nLtent = null;
        PendingIntent pendingIntent = null;
        if (callType == 1000) {
            contentText = "视频通话中,点击继续";
            nLtent = new Intent(MiChatApplication.getInstance(), CallVideoActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running call activity instead of creating a
            // second one.
            nLtent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for this
            // intent, so only the newest one stays valid.
            pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, nLtent, PendingIntent.FLAG_CANCEL_CURRENT);

        } else if (callType == 1001) {
            contentText = "语音通话中,点击继续";
            nLtent = new Intent(MiChatApplication.getInstance(), CallAudioActivity.class);
            nLtent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, nLtent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            contentTitle = packageName;
            contentText = "通话中,点击继续";
        }

        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, a notification without a channel id is not shown, so the id
            // is set here.
            builder.setChannelId("yonghuxiaoxi");
        }
        return builder.build();
    }
}
