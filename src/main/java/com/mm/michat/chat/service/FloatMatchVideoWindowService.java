/*
 * Keeps a draggable floating overlay on screen during a call, with a live video view when the bind
 * intent carries type 1000 and an audio panel with a timer when it carries 1001. Binding is the
 * entry point: onBind reads the type, builds and adds the window, then returns a LocalBinder.
 * Dragging the top text view moves the window through the static WindowManager and the shared
 * layoutParams, and a plain tap reopens the matching call activity. On release, the top text's
 * screen position is written to CallNotificationManager's static callType/callScene fields, which
 * the next window uses as its start position. onCreate and onDestroy set and clear
 * LiveConstants.paused and EventBus registration, and onDestroy also tears the window down and
 * posts a FloatWindowDestroyEvent.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtil;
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

public class FloatMatchVideoWindowService extends Service {
    public static final String TAG = FloatMatchVideoWindowService.class.getSimpleName();

    public LinearLayout rootLayout;
    public View rootView;
    public TextView topText;
    public TextView timeText;
    public AVRootView avRootView;

    public WindowManager.LayoutParams layoutParams;
    public static final int NOTIFY_ID = 888;

    /**
     * Stays -1 until onBind reads the intent; 1000 and 1001 pick the video or audio window, and
     * bindRoomView, onEventBus and buildNotification branch on it.
     */
    public int callType = -1;
    public int statusBarHeight = -1;

    /**
     * Drag bookkeeping in raw screen pixels: down* is the press point, up* the release point,
     * last* the newest move point, and touchStart* the point of the previous event, so each move
     * applies only the step since then.
     */
    public int touchStartX;
    public int touchStartY;
    public int lastRawY;
    public int lastRawX;
    public int downRawY;
    public int downRawX;

    public int upRawX;
    public int upRawY;

    /**
     * Reset on every press and set on release only when the finger ended somewhere other than
     * where it went down; its value decides whether the touch listener consumes the event.
     */
    public boolean hasMoved;

    public static String getTag() {
        return TAG;
    }

    /**
     * These static accessors and the matching setters further down read or write the drag fields
     * of the instance passed in; each setter returns the value it stored.
     */
    public static int getUpRawY(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.upRawY;
    }

    public static int getTouchStartX(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.touchStartX;
    }

    public static int getTouchStartY(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.touchStartY;
    }

    public static int getDownRawX(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.downRawX;
    }

    public static int getDownRawY(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.downRawY;
    }

    public static int getLastRawX(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.lastRawX;
    }

    public static int getLastRawY(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.lastRawY;
    }


    /**
     * Called from onCreate so that onEventBus receives CallTimeEvent posts; the matching
     * unregister runs in onDestroy.
     */
    @Subscribe
    public void EventBusRegister() {
        EventBus.getDefault().register(this);
    }
    @Subscribe
    public void EventBusUnRegisger(){
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the window here rather than in onStartCommand, so binding is what makes it appear; a
     * type other than 1000 or 1001 adds no window but still returns a binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        callType = intent.getIntExtra(CallNotificationManager.CALL_TYPE_KEY, -1);
        if (callType == 1000) {
            addVideoWindow();
        } else if (callType == 1001) {
            addAudioWindow();
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "MainService Created");
        // Set true for as long as this service exists and reset to false in onDestroy, so other
        // code can tell that a call has been moved into the floating window.
        LiveConstants.paused = true;
        EventBusRegister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebugWithTag("FURenderer", "onDestroy");
        // Teardown runs in this order: clear the pause flag, stop receiving events, remove the
        // overlay, drop the cached WindowManager, then tell subscribers the window is gone.
        LiveConstants.paused = false;
        EventBusUnRegisger();
        removeFloatView();
        // Clearing the static reference makes the next obtainWindowManager fetch a fresh
        // WindowManager from the next service instance.
        windowManager = null;
        EventBus.getDefault().post(new FloatWindowDestroyEvent());
    }

    /**
     * Runs on the main thread because it may write to timeText, a view attached to the overlay
     * window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallTimeEvent callEvent){
        Log.i(TAG, "CallEvent " + callEvent.eventType);
        // Only events of type 3 carry a duration to show; all other types are logged and ignored.
        if (callEvent.eventType == 3) {
            long duration = callEvent.durationMs;
            // 3600000 ms is one hour, so 3599999 ms is shown as minutes and seconds, while 3600000
            // ms gets an hours field as well. The text is kept in CallTimeHolder so other screens
            // can read the same value.
            if (duration >= 3600000) {
                CallTimeHolder.durationText = StringUtils2.formatHhMmSs((int) duration);
            } else {
                CallTimeHolder.durationText = StringUtils2.formatMmSs((int) duration);
            }
            // Only the audio layout looks up timeText, so in the video window the shared text is
            // updated but nothing is drawn.
            if(timeText != null && callType != 1000){
                timeText.setText(CallTimeHolder.durationText);
            }
        }
    }


    /**
     * Adds nothing to the default behaviour; the window is only created through onBind.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public static View getRootView(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.rootView;
    }

    /**
     * Attached to the top text view in both windows, so that view acts as both the drag handle and
     * the tap target.
     */
    public class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hasMoved = false;
                    // Both the move anchor and the press point start here; the anchor then moves
                    // with the finger, while the press point stays fixed for the tap test on
                    // release.
                    touchStartX = (int) event.getRawX();
                    touchStartY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + downRawX + " y = " + downRawY);
                    Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + touchStartX + " mTouchStartY = " + touchStartY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "MotionEvent.ACTION_MOVE");
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    // Applies only the step since the previous event: from an anchor at (100,
                    // 200), a move to (110, 195) shifts the window by +10 and -5, and the anchor
                    // becomes (110, 195).
                    layoutParams.x += lastRawX - touchStartX;
                    layoutParams.y += lastRawY - touchStartY;
                    // Goes through the static WindowManager, which is null after onDestroy; the
                    // surrounding catch logs any exception and keeps the last hasMoved value.
                    getWindowManager().updateViewLayout(getRootView(FloatMatchVideoWindowService.this), layoutParams);
                    touchStartX = lastRawX;
                    touchStartY = lastRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upRawX = (int) event.getRawX();
                    upRawY = (int) event.getRawY();
                    Log.i(TAG, "MotionEvent.ACTION_UP  x = " + downRawX + " y = " + downRawY);
                    int[] location = new int[2];
                    // The position saved here is that of the top text on screen, status bar
                    // included, not layoutParams; the add-window methods subtract the status bar
                    // height when they read it back.
                    topText.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // remember the last window position for the next time the window is shown
                    CallNotificationManager.callType = x;
                    CallNotificationManager.callScene = y;
                    Log.i(TAG, "x:" + x + "y:" + y);
                    // The raw coordinates are truncated to int, so a tap counts as one only when
                    // press and release land on the same whole pixel; any one-pixel difference
                    // counts as a drag.
                    if (Math.abs(upRawX - downRawX) < 1 && Math.abs(upRawY - downRawY) < 1) {
                        Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                    } else {
                        hasMoved = true;
                        Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                    }
                    break;

                    default:
                        break;
            }
            // consume the event only after a drag, so a plain tap still reaches the click listener
            return hasMoved;
            }catch (Exception c){
                Logger.logDebug(c.getMessage());
                return hasMoved;
            }
        }
    }


    /**
     * Static and shared by all instances, so DragTouchListener can reach it through
     * getWindowManager; it is null until a window is added and again after onDestroy.
     */
    public static WindowManager windowManager;

    public static WindowManager getWindowManager(){
        return windowManager;
    }

    /**
     * Lazily fetches the system WindowManager and caches it in the static field.
     */
    private WindowManager obtainWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Builds the overlay parameters, inflates the audio panel, adds it to the window, then wires
     * the drag and tap handlers and attaches the call's video view.
     */
    private void addAudioWindow() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = obtainWindowManager();
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows. Below O,
        // MIUI V9 and V10 get TYPE_PHONE, other MIUI versions get TYPE_TOAST, and every other ROM
        // gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceUtils.getRomType().equals("sys_miui")) {
                String miuiVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                Logger.logDebugWithTag("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVersion);
                if (!StringUtils2.isEmpty(miuiVersion) && ("V9".equals(miuiVersion)
                        || "V10".equals(miuiVersion))) {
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
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to whatever app is behind the overlay while
        // touches on the overlay itself still arrive.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Restores the saved spot only when both stored coordinates are non-zero, so a window last
        // dropped at x = 0 or y = 0 reopens at the default spot instead.
        if (CallNotificationManager.callType != 0 && CallNotificationManager.callScene != 0) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = CallNotificationManager.callType;
            // The stored y is an on-screen coordinate, so the status bar height is taken off to
            // get a window offset; a saved (40, 600) with a 60-pixel status bar becomes x = 40, y
            // = 540.
            layoutParams.y = CallNotificationManager.callScene - ScreenUtil.getStatusBarHeight();
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Default offset from the top-left corner, used when no position has been saved.
            layoutParams.x = 16;
            layoutParams.y = 280;
        }

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Inflated with no parent because the WindowManager, not a view hierarchy, becomes its
        // container.
        rootView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_audio_layout, null);

        avRootView = rootView.findViewById(R.id.av_root_view);
        timeText = rootView.findViewById(R.id.txt_call_time);
        topText = rootView.findViewById(R.id.txt_top);
        // The view is attached before measure and before the status bar lookup; the drag handlers
        // only work once layoutParams is attached here, because they update this same object.
        windowManager.addView(rootView, layoutParams);
        rootView.measure(0, 0);
        // Reads the platform's status bar height dimension; statusBarHeight stays -1 when the
        // resource id is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        topText.setOnTouchListener(new FloatMatchVideoWindowService.DragTouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "CallVideoUtils.isCall = " + CallNotificationManager.isCallState);
                Intent intent = new Intent(FloatMatchVideoWindowService.this, CallAudioActivity.class);
                // NEW_TASK is needed to start an activity from a service context, and
                // REORDER_TO_FRONT brings an existing call screen forward instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        bindRoomView();
    }

    /**
     * Follows the same steps as addAudioWindow but inflates the video layout, also looks up
     * rootLayout, leaves timeText unset, and opens the video call activity on tap.
     */
    private void addVideoWindow() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = obtainWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (DeviceUtils.getRomType().equals("sys_miui")) {
                String miuiVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                Logger.logDebugWithTag("TIPVIEWCONTROLLER", "miuiVERSION" + miuiVersion);
                if (!StringUtils2.isEmpty(miuiVersion) && ("V9".equals(miuiVersion)
                        || "V10".equals(miuiVersion))) {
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
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (CallNotificationManager.callType != 0 && CallNotificationManager.callScene != 0) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = CallNotificationManager.callType;
            layoutParams.y = CallNotificationManager.callScene - ScreenUtil.getStatusBarHeight();
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 16;
            layoutParams.y = 280;
        }

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // This layout has no time text, which is why onEventBus skips timeText for type 1000.
        rootView = LayoutInflater.from(getApplication()).inflate(R.layout.alert_float_video_layout, null);
        avRootView = rootView.findViewById(R.id.av_root_view);
        rootLayout = rootView.findViewById(R.id.root_layout);
        topText = rootView.findViewById(R.id.txt_top);
        windowManager.addView(rootView, layoutParams);
        Log.i(TAG, "toucherlayout-->left:" + rootView.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + rootView.getRight());
        Log.i(TAG, "toucherlayout-->top:" + rootView.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + rootView.getBottom());
        rootView.measure(0, 0);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        topText.setOnTouchListener(new FloatMatchVideoWindowService.DragTouchListener());
        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatMatchVideoWindowService.this, IliveMatchVideoCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        bindRoomView();
    }

    public static int getUpRawX(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.upRawX;
    }

    /**
     * Each setter stores the value in the given instance and returns it, so a call can be used as
     * an expression.
     */
    public static int setTouchStartX(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.touchStartX = i;
        return i;
    }

    public static int setTouchStartY(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.touchStartY = i;
        return i;
    }

    public static int setDownRawX(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.downRawX = i;
        return i;
    }

    public static int setDownRawY(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.downRawY = i;
        return i;
    }

    public static int setLastRawX(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.lastRawX = i;
        return i;
    }

    public static int setLastRawY(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.lastRawY = i;
        return i;
    }

    public static int setUpRawY(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.upRawY = i;
        return i;
    }

    public static TextView getTopText(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.topText;
    }

    public static int setUpRawX(FloatMatchVideoWindowService floatMatchVideoWindowService, int i) {
        floatMatchVideoWindowService.upRawX = i;
        return i;
    }

    /**
     * Safe to call more than once: once rootView is null the removal is skipped, and any exception
     * from the WindowManager, for example a view that is no longer attached, is only printed.
     */
    public void removeFloatView() {

        try {
            if (rootView != null) {
                obtainWindowManager().removeView(rootView);
                rootView = null;
            }
            layoutParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isHasMoved(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.hasMoved;
    }

    public static WindowManager.LayoutParams getLayoutParams(FloatMatchVideoWindowService floatMatchVideoWindowService) {
        return floatMatchVideoWindowService.layoutParams;
    }

    public static boolean setHasMoved(FloatMatchVideoWindowService floatMatchVideoWindowService, boolean hasMoved) {
        floatMatchVideoWindowService.hasMoved = hasMoved;
        return hasMoved;
    }


    /**
     * Points the call SDK's video output at the overlay's AVRootView. If that view is already the
     * room's view, only the camera is set and rendering resumed; otherwise the view is configured
     * and registered first. Does nothing when the layout has no AVRootView.
     */
    public void bindRoomView() {
        try {

            if (avRootView != null) {
                if (ILiveRoomManager.getInstance().getRoomView() != null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
                    if (callType == 1000) {
                        // For video, camera 0 is turned on only when no camera is active (-1), so
                        // a camera already in use, such as one switched earlier, is kept.
                        if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                            ILiveRoomManager.getInstance().enableCamera(0, true);
                        }
                    } else {
                        // For any non-video type, the current camera of the call manager is turned
                        // off, so an audio call sends no picture while it sits in the float
                        // window.
                        ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), false);
                    }
                    ILiveRoomManager.getInstance().onResume();
                } else {
                    // Configures the fresh view before initAvRootView hands it to the room
                    // manager, so the settings are in place when video is first laid out into it.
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
     * Returned from onBind so that a client in the same process can reach this service instance
     * directly.
     */
    public class LocalBinder extends Binder {

        public FloatMatchVideoWindowService getService() {
            return FloatMatchVideoWindowService.this;
        }
    }

    /**
     * Builds a call-in-progress notification that reopens the call screen matching callType.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification buildNotification() {
        AppUtil.createNotificationChannel();
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        Intent nfIntent = null;
        // The title defaults to the package name with a generic text; types 1000 and 1001 replace
        // them with an empty title and a video or voice text. Any other type also leaves pIntent
        // null, so tapping the notification opens nothing.
        String tile = getApplicationContext().getPackageName();
        String desc = "通话中,点击继续";
        PendingIntent pIntent = null;
        if (callType == 1000) {
            tile = "";
            desc = "视频通话中,点击继续";
            nfIntent = new Intent(MiChatApplication.getInstance(), IliveMatchVideoCallActivity.class);
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the
            // same activity intent before a new one is made. CLEAR_TOP with SINGLE_TOP reuses a
            // call activity that is already on top instead of creating another.
            pIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, nfIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT); // 设置PendingIntent
        } else if (callType == 1001) {
            tile = "";
            desc = "语音通话中,点击继续";
            nfIntent = new Intent(MiChatApplication.getInstance(), CallAudioActivity.class);
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, nfIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT); // 设置PendingIntent
        }
        builder.setContentTitle(tile)
                .setContentText(desc)
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_HIGH)//该通知优先级类型
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        // The channel id must be set on Android O and above or the notification is not shown;
        // AppUtil.createNotificationChannel runs first at the top of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        Notification notification = builder.build(); // 获取新api的Notification
        return notification;
    }

}
