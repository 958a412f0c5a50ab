/*
 * Shows a draggable floating overlay that holds the live-room video view, built when a client
 * binds and torn down in onDestroy. onBind adds the overlay through showFloatWindow, which wires
 * the video view through initLiveView, and then starts the beauty renderer. Dragging the top text
 * view moves the window by raw-coordinate deltas. On release its on-screen position is written to
 * CallNotificationManager.callType and callScene, and the next showFloatWindow reads those back to
 * place the window. LiveConstants.masterFlag is set true while the overlay is shown and false on
 * destroy.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.faceunity.nama.FURenderer;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.CallNotificationManager;
import unnamed.LiveCloseEvent;
import unnamed.LogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ScreenUtil;

public class FloatLiveWindowsService extends Service {
    public View floatView;  //浮窗布局
    public TextView topTextView;   //浮窗顶部区域
    public ImageView closeButton;  //关闭直播间按钮
    public WindowManager.LayoutParams layoutParams;  //浮窗布局参数对象
    /**
     * Static, so it is shared by every instance of the service; ensureWindowManager fills it
     * lazily from the system service.
     */
    public static WindowManager windowManager;  //浮窗管理对象

    public AVRootView avRootView;

    /**
     * Becomes true on ACTION_UP when the release point differs from the press point. onTouch
     * returns it, so a drag consumes the up event and the click listener does not fire.
     */
    public boolean moved = false;   //拖动控件标志
    public static final String TAG=FloatLiveWindowsService.class.getSimpleName();

    /** 拖动控件坐标： pressX/Y,touchStartX/Y,releaseX/Y
    * pressX/Y:按下浮窗时记录
    * touchStartX/Y:按下时记录，每次移动之后更新为当前位置
    * releaseX/Y:松开浮窗时记录
    * 在UP中比较pressX/Y与releaseX/Y，判断是否发生了拖动*/
    public int touchStartX, touchStartY, pressX, pressY;  //起始触摸点坐标
    public int currentX, currentY,releaseX,releaseY;  //当前移动位置坐标

    /**
     * Stays -1 if the status_bar_height resource is not found; here it is only logged.
     */
    public int statusBarHeight = -1;

    /**
     * Bound to the looper of the thread that constructs the service, so posted work runs on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public FURenderer renderer;
    /**
     * Hands the bound client this service instance so it can call the public methods directly.
     */
    public class LocalBinder extends Binder {
        public FloatLiveWindowsService getService(){
            return FloatLiveWindowsService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The window is shown before the renderer is initialised, and both happen on bind rather
        // than in onCreate.
        showFloatWindow();
        initRenderer();

        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LiveConstants.modeFlag=true;
        Log.i(TAG, "FloatLiveWindowsService Created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("ILVBRoom","FloatLiveWindowsService onDestroy--LiveVideoFragment");
        try {
            if(avRootView!=null) {
                avRootView=null;
            }
            if(floatView!=null){
                // Goes through ensureWindowManager so removal still works if the static field is
                // null.
                ensureWindowManager().removeView(floatView);
                floatView=null;
            }

            layoutParams=null;
            LiveConstants.masterFlag=false;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**显示浮窗*/
    private void showFloatWindow(){
        LiveConstants.masterFlag=true;
        layoutParams = new WindowManager.LayoutParams();
        // LayoutParams 通知 系统 显示 浮窗 之前，必须为其 指定 参数
        windowManager = ensureWindowManager();
        // On Android 8.0 and later only TYPE_APPLICATION_OVERLAY is used. On older versions, MIUI
        // V9 or V10 gets TYPE_PHONE, other MIUI versions get TYPE_TOAST, and every non-MIUI device
        // gets TYPE_PHONE whichever inner branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //判断系统版本8.0及以上
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            String info = DeviceUtils.getRomType() ;    //判断是否为小米系统
            if (info.equals("sys_miui")) {
                String miuiVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                Logger.logDebugWithTag("TIPVIEWCONTROLLER", "miuiVERSION"+miuiVersion);
                if (!StringUtils2.isEmpty(miuiVersion) && ("V9".equals(miuiVersion) || "V10".equals(miuiVersion))) {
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
        layoutParams.format= PixelFormat.RGBA_8888;
        // A not-focusable window leaves key input to the window behind, and touches outside the
        // overlay pass through to it.
        layoutParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The saved position is used only when both stored values are non-zero. Its y comes from
        // getLocationOnScreen, so the status bar height is subtracted; for example, a saved y of
        // 400 with a 60 px bar gives layoutParams.y of 340. Otherwise the window starts at 16,
        // 280.
        if(CallNotificationManager.callType!=0&&CallNotificationManager.callScene!=0){
            layoutParams.gravity=Gravity.LEFT|Gravity.TOP;
            layoutParams.x=CallNotificationManager.callType;
            layoutParams.y=CallNotificationManager.callScene-ScreenUtil.getStatusBarHeight();
        }else {
            layoutParams.gravity=Gravity.LEFT|Gravity.TOP;
            layoutParams.x=16;
            layoutParams.y=280;
        }



        layoutParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater= LayoutInflater.from(FloatLiveWindowsService.this
                .getApplication());
        // Inflated with no parent because the WindowManager, not a view group, supplies the layout
        // params.
        floatView = inflater.inflate(R.layout.alert_float_live_layout,null);
        avRootView = floatView.findViewById(R.id.av_root_view);
        topTextView=floatView.findViewById(R.id.txt_top);

        windowManager.addView(floatView, layoutParams);


        Log.i(TAG, "toucherlayout-->left:" + floatView.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + floatView.getRight());
        Log.i(TAG, "toucherlayout-->top:" + floatView.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + floatView.getBottom());
        //通知系统进行测量 注意： 若不主动测量 调用measure()方法，getMeasuredWidth()获取不到值
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //获取statusBarHeight高度：状态栏
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);
        // The top text view is the drag handle. The empty click listener makes it clickable, so it
        // receives the full touch sequence.
        topTextView.setOnTouchListener(new FloatTouchListener());    //设置监听浮窗触摸移动
        topTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 关闭按钮
        closeButton = floatView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only posts a forced close event; removing the window is left to onDestroy.
                EventBus.getDefault().post(
                        new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            }
        });

        initLiveView();



    }
    /**
     * Sets up the AVRootView and registers it with ILiveRoomManager. If no camera is active (id
     * -1), it enables camera 0 and then resumes the room. It then clears the user views and
     * renders the current user's video. Any exception is printed and swallowed.
     */
    public void initLiveView(){
        try {
            if(avRootView!=null){
                Logger.logDebugWithTag("ILVBRoom", "FloatLiveWindowsService---initLiveView");
                avRootView.setAutoOrientation(false);
                avRootView.setLocalFullScreen(true);
                avRootView.layoutVideo(true);
                ILiveRoomManager.getInstance().initAvRootView(avRootView);

                int curActiveCamera = ILiveRoomManager.getInstance().getActiveCameraId();
                if(curActiveCamera==-1) {
                    Logger.logErrorWithTag("ILVBRoom", "enableCamera="+curActiveCamera);
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                }else {
                    Logger.logErrorWithTag("ILVBRoom", "已开启="+curActiveCamera);
                }
                ILiveRoomManager.getInstance().onResume();

                //渲染当前用户的视频
                avRootView.clearUserView(true);
                avRootView.renderVideoView(true,UserSession.getUserid(),1,true);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initRenderer() {
        try {
            renderer= FURenderer.getInstance(this);
            // onSurfaceCreated is posted rather than called directly, so it runs on the handler's
            // looper after the current work finishes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(renderer!=null){
                        renderer.onSurfaceCreated("ilive");
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.logError("FloatLiveWindowsService", "error" + e.getMessage());
            Logger.logError(e.getMessage());
        }

    }
    /**
     * 获取window Manager，未创建时从系统服务中取得
     * @return
     */
    private WindowManager ensureWindowManager()
    {
        // The window manager is fetched only once and cached in the static field for later calls.
        if (windowManager == null){
            windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
        }
        return windowManager;
    }

    /*
     *悬浮窗移动响应
     */
    public class FloatTouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture clears the drag flag. The press point is kept for the
                        // final comparison, and touchStart is kept as the moving reference.
                        moved = false;
                        //获取相对屏幕的坐标，即以屏幕左上角为原点
                        touchStartX = (int) event.getRawX();
                        touchStartY = (int) event.getRawY();
                        pressX= (int) event.getRawX();
                        pressY= (int) event.getRawY();

                        Log.i(TAG, "MotionEvent.ACTION_DOWN  x = " + pressX + " y = " + pressY);
                        Log.i(TAG, "MotionEvent.ACTION_DOWN  mTouchStartX = " + touchStartX + " mTouchStartY = " + touchStartY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                            Log.i(TAG, "MotionEvent.ACTION_MOVE");
                            currentX = (int) event.getRawX();
                            currentY = (int) event.getRawY();
                            // Adds only the movement since the last event: with touchStart at 100
                            // and the current x at 130, layoutParams.x grows by 30. touchStart
                            // then becomes 130, so the next move does not add the same distance
                            // twice.
                            layoutParams.x += (currentX - touchStartX);
                            layoutParams.y += (currentY - touchStartY);
                            windowManager.updateViewLayout(floatView, layoutParams);
                            touchStartX=currentX;
                            touchStartY=currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                            releaseX= (int) event.getRawX();
                            releaseY= (int) event.getRawY();
                            Log.i(TAG, "MotionEvent.ACTION_UP  x = " + pressX + " y = " + pressY);

                            int[] location= new int[2];
                            // Stores the handle's screen position in the CallNotificationManager
                            // fields, which showFloatWindow reads to restore the window.
                            topTextView.getLocationOnScreen(location);
                            int x=location[0];
                            int y=location[1];
                            CallNotificationManager.callType=x;
                            CallNotificationManager.callScene=y;
                            Log.i(TAG,"x:"+x+"y:"+y);

                           //判断是否发生了拖动
                            if((Math.abs(releaseX-pressX)<1)&&(Math.abs(releaseY-pressY)<1)){
                                Log.i(TAG, "MotionEvent.ACTION_UP FALSE");
                            }else {
                                moved = true;
                                Log.i(TAG, "MotionEvent.ACTION_UP TRUE");
                            }

                        break;

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Returns false for down and move unless an earlier gesture left moved true, so the
            // view's own handling still runs.
            return moved;
        }

    }
}
