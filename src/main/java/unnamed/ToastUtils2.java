/*
 * Shows toasts with the application instance as context, through one static Toast that every show
 * method reuses or replaces. Text methods change the text of the shared toast. View methods
 * inflate a layout, then set it as the toast's view, centered. Calls from any thread can go
 * through the main-looper Handler. The send methods pack text under "msg", an image id under
 * "imgResId" or a string resource id in arg1, and set what to a message code. handleMessage then
 * dispatches to the matching show method. Every show path returns silently while the application
 * instance is null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;
import com.mm.zhiya.R;

public class ToastUtils2
{
    /**
     * Shared by every show method, so a later call changes the gravity, duration and view that an
     * earlier call left on it.
     */
    public static Toast mToast = null;
    /**
     * Message codes 0, 1, 3, 4 and 5, matched against msg.what in handleMessage.
     */
    public static int msgPlain = 0;
    public static int msgCenter = 1;
    public static int msgNum = 3;
    public static int msgImage = 4;
    public static int msgBigImage = 5;

    public static int getMsgPlain() {
        return msgPlain;
    }

    public static int getMsgCenter() {
        return msgCenter;
    }

    public static int getMsgNum() {
        return msgNum;
    }

    public static int getMsgImage() {
        return msgImage;
    }

    public static int getMsgBigImage() {
        return msgBigImage;
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread, whichever thread
     * sent the message.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == getMsgPlain()) {
                if (MiChatApplication.getInstance() == null) {
                    return;
                }
                String text = msg.getData().getString("msg");
                // The code itself is passed as the duration: msgPlain 0 equals Toast.LENGTH_SHORT
                // and msgCenter 1 equals Toast.LENGTH_LONG.
                ToastUtils2.showToastWithDuration(getMsgPlain(), text);
            } else if (msg.what == getMsgCenter()) {
                if (MiChatApplication.getInstance() == null) {
                    return;
                }
                String text = msg.getData().getString("msg");
                ToastUtils2.showToastWithDuration(getMsgCenter(), text);
            } else if (msg.what == getMsgNum()){
                if (MiChatApplication.getInstance() == null) {
                    return;
                }
                // arg1 carries a string resource id set by sendResIdMessage.
                ToastUtils2.showToastResId(msg.arg1);
            } else if (msg.what == getMsgImage()){
                if (MiChatApplication.getInstance() == null) {
                    return;
                }
                ToastUtils2.showImageToast(msg.getData().getString("msg"),
                                           msg.getData().getInt("imgResId"));
            } else if (msg.what == getMsgBigImage()){
                if (MiChatApplication.getInstance() == null) {
                    return;
                }
                ToastUtils2.showBigImageToast(msg.getData().getString("msg"),
                                              msg.getData().getInt("imgResId"));
            }
        }
    };

    public static void showLongToast(String str)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }
        // An existing shared text toast only gets new text. Its duration and gravity stay as they
        // were last set; one showing a custom view is replaced.
        if (mToast == null) {
            // A first call creates a long toast at the platform's default gravity.
            mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_LONG);
        } else {
            try {
                mToast.setText(str);
            } catch (RuntimeException e) {
                mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_LONG);
            }
        }
        mToast.show();
    }

    public static void showShortToast(String str)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }
        // A reused toast keeps its earlier duration, so after showLongToast this can still show
        // for the long duration.
        if (mToast == null) {
            mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_SHORT);
        } else {
            try {
                mToast.setText(str);
            } catch (RuntimeException e) {
                mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_SHORT);
            }
        }
        mToast.show();
    }

    public static void showShortTopToast(String str)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_SHORT);
            // Top gravity is set only when a toast is created. A reused text toast keeps the
            // gravity it had, e.g. the default gravity after showLongToast.
            mToast.setGravity(Gravity.TOP, 0, 0);
        }
        else {
            try {
                mToast.setText(str);
            } catch (RuntimeException e) {
                mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.TOP, 0, 0);
            }
        }
        mToast.show();
    }

    public static void showLongTopToast(String str)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.TOP, 0, 0);
        }
        else {
            try {
                mToast.setText(str);
            } catch (RuntimeException e) {
                mToast = Toast.makeText(MiChatApplication.getInstance(), str, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.TOP, 0, 0);
            }
        }
        mToast.show();
    }

    public static void showLongResToast(Activity activity, final int num)
    {
        // Runs on the UI thread only to post a message, so the toast appears on a later pass of
        // the main loop.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendResIdMessage(num);
            }
        });
    }

    public static void showLongToastCenter(Activity activity, final String str)
    {
        // A null activity throws inside the try and is logged rather than propagated; the message
        // goes out with code 1, so the toast shows for the long duration.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendCenterMessage(str);
                }
            });
        } catch (Exception e) {
            Logger.logError("showLongToastCenter, e:" + e.getMessage());
        }
    }

    public static void sendPlainMessage(String str) {
        // Can be called from any thread; obtainMessage reuses a pooled Message bound to the
        // main-looper handler.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", str);
        msg.setData(bundle);
        msg.what = msgPlain;
        handler.sendMessage(msg);
    }

    public static void sendCenterMessage(String str) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", str);
        msg.setData(bundle);
        msg.what = msgCenter;
        handler.sendMessage(msg);
    }

    public static void sendImageMessage(String str, int imgResId) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", str);
        bundle.putInt("imgResId", imgResId);
        msg.setData(bundle);
        msg.what = msgImage;
        handler.sendMessage(msg);
    }

    public static void sendBigImageMessage(String str, int imgResId) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", str);
        bundle.putInt("imgResId", imgResId);
        msg.setData(bundle);
        msg.what = msgBigImage;
        handler.sendMessage(msg);
    }

    /**
     * No Bundle is needed: the resource id travels in arg1.
     */
    public static void sendResIdMessage(int id) {
        Message msg = handler.obtainMessage();
        msg.arg1 = id;
        msg.what = msgNum;
        handler.sendMessage(msg);
    }

    public static void showShortToastCenter(Activity activity, final String str)
    {
        // Despite the name, this sends a plain message. It shows centered through showCustomToast
        // with duration 0, which is short.
        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendPlainMessage(str);
                    }
                });
            } catch (Exception e) {
                Logger.logError("showShortToastCenter, e:" + e.getMessage());
            }
        }
    }

    public static void showImageToast(String str, int imgId)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(MiChatApplication.getInstance());
        // Inflated with no parent, so the layout's root attributes are used as they stand.
        View view = inflater.inflate(R.layout.view_toast, null);
        TextView message = (TextView) view.findViewById(R.id.toastText);
        ImageView roomCard = (ImageView) view.findViewById(R.id.toastImg);
        message.setText(str);
        roomCard.setImageResource(imgId);
        if (mToast == null) {
            // Created without makeText, so the toast has no view until setView below. On a reused
            // toast, setView replaces whatever view it had.
            mToast = new Toast(MiChatApplication.getInstance());
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Image toasts are always short, whatever duration the shared toast had before.
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();//显示自定义Toast
    }

    public static void showBigImageToast(String str, int imgId)
    {
        if (MiChatApplication.getInstance() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(MiChatApplication.getInstance());
        // Same steps as showImageToast, but inflates the larger layout.
        View view = inflater.inflate(R.layout.view_toast_big, null);
        TextView message = (TextView) view.findViewById(R.id.toastText);
        ImageView roomCard = (ImageView) view.findViewById(R.id.toastImg);
        message.setText(str);
        roomCard.setImageResource(imgId);
        if (mToast == null) {
            mToast = new Toast(MiChatApplication.getInstance());
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();//显示自定义Toast
    }

    public static void showToastWithDuration(int duration, String str)
    {
        // duration goes straight to setDuration. The handler passes 0 or 1 here, the values of
        // LENGTH_SHORT and LENGTH_LONG.
        showCustomToast(duration, str);
    }

    public static void showCustomToast(int duration, String str)
    {
        // Any exception while inflating or showing is caught and printed, so callers never see a
        // failure here.
        try {
            if (MiChatApplication.getInstance() == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(MiChatApplication.getInstance());
            View view = inflater.inflate(R.layout.view_toast_text, null);
            TextView message = (TextView) view.findViewById(R.id.toastText);
            message.setText(str);
            if (mToast == null) {
                mToast = new Toast(MiChatApplication.getInstance());
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(duration);
            mToast.setView(view);
            mToast.show();//显示自定义Toast
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastResId(int id) {
        showCustomToastResId(id);
    }

    public static void showCustomToastResId(int id)
    {
        try {
            if (MiChatApplication.getInstance() == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(MiChatApplication.getInstance());
            View view = inflater.inflate(R.layout.view_toast_text, null);
            TextView message = (TextView) view.findViewById(R.id.toastText);
            // setText(int) resolves a string resource. An unknown id throws, and the catch below
            // handles it.
            message.setText(id);
            if (mToast == null) {
                mToast = new Toast(MiChatApplication.getInstance());
            }
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(view);
            mToast.show();//显示自定义Toast
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
