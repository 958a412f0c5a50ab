/*
 * Shows an incoming chat message as a banner window pinned to the top of the screen through
 * WindowManager, then hides it after a countdown. All state is static. showPopupWindow stores the
 * message, nickname and user id, and restarts the countdown on every call. It adds a window only
 * when none is showing, so text for a banner already on screen is refreshed through updateMessage.
 * Each timer tick runs on the main thread and hides the banner when the countdown ends or when
 * ActivityStateUtils reports the context inactive. Touching the banner or pressing back also hides
 * it, and hiding stops the timer.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.zhiya.R;

import java.util.Timer;
import java.util.TimerTask;

public class PopupTip {
    public final static String TAG = "PopWindowTipUtils";
    public static WindowManager windowManager;
    /**
     * isShowing is the only guard against adding a second view. It is set before addView and
     * cleared after removeView.
     */
    public static Boolean isShowing = false;
    public static String currentTime = "";
    public static String recvMsg = "";
    public static String userId = "";
    public static String nickName = "";
    public static Context appContext;
    public static Timer timer = null;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static View popupView;
    public static View tipView = null;

    public static int DEFAULT_COUNTDOWN = 5;
    /**
     * Counts down from DEFAULT_COUNTDOWN; both startTimer and stopTimer reset it.
     */
    public static int remainingSeconds = DEFAULT_COUNTDOWN;

    public static String getUserId() {
        return userId;
    }

    public static int tickCountdown() {
        // Post-decrement returns the value from before the decrement; the caller here ignores it.
        return remainingSeconds--;
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The reset happens only when a timer existed, so remainingSeconds is left untouched
            // if no timer was running.
            remainingSeconds = DEFAULT_COUNTDOWN;
        }

    }

    public static int getRemainingSeconds() {
        return remainingSeconds;
    }

    public static void startTimer() {
        // a still running countdown is replaced, not left behind
        stopTimer();
        timer = new Timer();
        remainingSeconds = DEFAULT_COUNTDOWN;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // each tick runs on the main thread, where the window view and the shared state live
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tickCountdown();
                        boolean realIsShowing = ActivityStateUtils.isActivityActive(PopupTip.getContext());

                        // A context reported inactive hides the banner early even with seconds
                        // left. The next check covers expiry. hidePopupWindow does nothing once
                        // the banner is gone, so running both is harmless.
                        if (!realIsShowing && getRemainingSeconds() > 0) {
                            hidePopupWindow();
                        }

                        if (getRemainingSeconds() <= 0) {
                            hidePopupWindow();
                        }

                        Log.i(TAG, "显示剩余时间 = " + getRemainingSeconds());
                    }
                });
            }
        }, 100L, 1000L);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void showPopupWindow(Context context, String _recvMsg, String tmp, String _user_id) {

        recvMsg = _recvMsg;
        nickName = tmp;
        userId = _user_id;
        // This runs before the isShowing check, so every new message, even one that doesn't add a
        // window, gives the banner a fresh 5-second countdown.
        startTimer();
        if (isShowing) {
            Log.i(TAG, "return cause already shown");
            return;
        }

        isShowing = true;
        Log.i(TAG, "showPopupWindow");
        // The application context is kept statically and used for the WindowManager and the
        // activity check, while inflation below uses the caller's context.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        popupView = createTipView(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // These assignments override the type, flags and format passed to the constructor: the
        // window ends up TYPE_TOAST with only FLAG_LAYOUT_IN_SCREEN.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 65 dp converted to pixels; the width matches the parent and the gravity
        // places the banner at the top.
        layoutParams.height = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 65);
        layoutParams.gravity = Gravity.TOP;
        windowManager.addView(popupView, layoutParams);
        Log.i(TAG, "add view");
    }

    public static void hidePopupWindow() {
        Log.i(TAG, "hide " + isShowing + ", " + popupView);
        // The view is removed before isShowing is cleared, and the timer is stopped, so repeated
        // calls after the first do nothing.
        if (isShowing && popupView != null) {
            Log.i(TAG, "hidePopupWindow");
            windowManager.removeView(popupView);
            isShowing = false;
            stopTimer();
        }

    }

    public static boolean isPopupShowing() {
        return isShowing;
    }

    /**
     * The fields are always updated, but views are touched only once a tip view has been inflated.
     * A null nickname or user id returns after the message text is set but before the name label
     * changes.
     */
    public static void updateMessage(String msg, String _nickName, String _userId) {
        nickName = _nickName;
        recvMsg = msg;
        userId = _userId;

        if (tipView != null) {
            TextView contentView = tipView.findViewById(R.id.recv_msg);
            TextView nickNameView = tipView.findViewById(R.id.nick_name);

            HtmlTextHelper.setHtmlText(contentView, recvMsg);
            String nickName1 = nickName;
            if (nickName1 == null) {
                return;
            }
            if (userId == null) {
                return;
            }

            // An empty nickname falls back to the user id: nickname "" with id "1001" shows "1001
            // :".
            if (nickName.equals("")) nickNameView.setText(userId + " :");
            else nickNameView.setText(nickName + " :");

        }
    }

    public static View createTipView(Context context) {
        Log.i(TAG, "setUp view current_time = " + currentTime + " current_recv_msg =" + recvMsg);
        // Each call replaces tipView, so updateMessage writes into the most recently created view.
        tipView = LayoutInflater.from(context).inflate(R.layout.pop_window_tip, null);
        TextView contentView = tipView.findViewById(R.id.recv_msg);
        TextView nickNameView = tipView.findViewById(R.id.nick_name);
        HtmlTextHelper.setHtmlText(contentView, recvMsg);
        if (nickName != null) {
            if (nickName.equals("")) nickNameView.setText(userId + " :");
            else nickNameView.setText(nickName + " :");
        }

        final View popupWindow = tipView.findViewById(R.id.popup_window);

        tipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i(TAG, "onTouch");
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                popupWindow.getGlobalVisibleRect(rect);
                // Both branches hide the banner; only a touch inside the popup_window rectangle
                // also records an analytics event with the current user id.
                if (rect.contains(x, y)) {
                    hidePopupWindow();
                    Analytics.track(getUserId(), AppConstants.tipViewKey);
                    Log.i(TAG, "关闭 m_userId = " + getUserId());
                } else {
                    hidePopupWindow();
                }
                Log.i(TAG, "onTouch : " + x + ", " + y + ", rect: " + rect);
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        tipView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    // Back hides the banner and consumes the key; other keys are not handled.
                    case KeyEvent.KEYCODE_BACK:
                        hidePopupWindow();
                        return true;
                    default:
                        return false;
                }
            }
        });
        return tipView;
    }
}
