/*
 * Shows a ToastDialog and dismisses it after DELAY_MS, 2000 ms. Each show call posts
 * dismissRunnable with that delay to a main-looper handler. When it runs, the runnable sends
 * message 0, and handling that message dismisses the current dialog and removes any other pending
 * posts of dismissRunnable.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class ToastUtils {
    public static String TAG = "ToastUtils";
    public static int DELAY_MS = 2000;
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastDialog.dismissCurrent();
                    // removeCallbacks drops every pending post of the same runnable. With toasts
                    // shown at 0 s and 1 s, the 2 s dismissal closes the current dialog and
                    // cancels the one scheduled for 3 s.
                    ToastUtils.cancelDismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (getHandler() != null) {
                getHandler().sendEmptyMessage(0);
            }
        }
    };

    public static Handler getHandler() {
        return handler;
    }

    public static void cancelDismiss() {
        try {
            if (handler != null) {
                handler.removeCallbacks(dismissRunnable);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public static void show3(Context context, String msg) {
        try {
            ToastDialog.ToastBuilder builder = new ToastDialog.ToastBuilder(context);
            builder.setMessage(msg);
            builder.build().show();
            Log.i(TAG, "mHandler = " + handler);
            if (handler != null && dismissRunnable != null) {
                // The delay counts from this call, so a dialog shown late in a burst can be closed
                // by an earlier toast's timer.
                handler.postDelayed(dismissRunnable, DELAY_MS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as show3 except that resId supplies an icon; the dismissal delay is still DELAY_MS.
     */
    public static void showWithDuration(Context context, String msg, int resId) {
        try {
            ToastDialog.ToastBuilder builder = new ToastDialog.ToastBuilder(context);
            builder.setMessage(msg);
            builder.buildWithIcon(resId).show();
            Log.i(TAG, "mHandler = " + handler);
            if (handler != null && dismissRunnable != null) {
                handler.postDelayed(dismissRunnable, DELAY_MS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
