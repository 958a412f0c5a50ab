/*
 * Turns JSON messages from a web page into call objects and replies with callback objects through
 * a BridgeCallback. A message's clientId, func, bundleName and param are copied into a call. A
 * call with no func is answered with an error at once. Any other call is posted to the main thread
 * as a ToastTask. Toast handling shows a Toast and schedules a ToastCallbackTask once, on its own
 * Timer, after about the Toast's display time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.authjs.a;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html交互的核心类
 */
public final class JsBridge {
    public Context context;

    /**
     * Receives every outgoing callback message built by sendCallback.
     */
    public BridgeCallback callback;

    public JsBridge(Context context, BridgeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static BridgeCallback getCallback(JsBridge bridge) {
        return bridge.callback;
    }

    private void handleMessage(final String message) {
        String clientId = null;
        try {
            JSONObject jsonObject = new JSONObject(message);

            // getString throws when a key is missing, and the catch below then replies with an
            // error only if clientId was already read.
            clientId = jsonObject.getString("clientId");
            if (TextUtils.isEmpty(clientId)) {
                return;
            }

            Object obj = jsonObject.getJSONObject("param");
            final JSONObject param = obj instanceof JSONObject ? (JSONObject) obj : null;

            String func = jsonObject.getString("func");

            String bundleName = jsonObject.getString("bundleName");

            final a call = new a("call");
            call.b = bundleName;
            call.c = func;
            call.a_4 = param;
            call.a = clientId;

            dispatchCall(call);
        } catch (Exception e) {
            // A failure before clientId is parsed gets no reply at all, because the page can't be
            // told which request failed.
            if (!TextUtils.isEmpty(clientId)) {
                try {
                    sendCallback(clientId, a.a_2.d);
                } catch (JSONException e1) {
                }
            }

        }
    }

    public final void dispatchCall(final a call) throws JSONException {
        if (TextUtils.isEmpty(call.c)) {
            // A call with no function name is rejected with an error callback instead of being
            // dispatched.
            sendCallback(call.a, a.a_2.c);
        } else {
            Runnable runnable = new ToastTask(this, call);
            // The call is handled on the main thread because it shows Toasts.
            JsBridge.runOnUiThread(runnable);
        }
    }

    public final void sendCallback(String clientId, int errorCode) throws JSONException {
        // never callback if there is no clientId.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        final JSONObject msgData = new JSONObject();
        // The reported error is one less than the code passed in, for example code 1 gives
        // {"error":0}.
        msgData.put("error", errorCode - 1);

        final a msg = new a("callback");
        msg.a_4 = msgData;
        msg.a = clientId;

        callback.onCallback(msg);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the main looper, otherwise posts to a Handler bound to the
        // main looper.
        boolean isUiThread = Looper.getMainLooper() == Looper.myLooper();
        if (isUiThread) {
            runnable.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(runnable);
        }
    }


    private int handleToast(a call) {
        if (call != null && "toast".equals(call.c)) {
            final JSONObject param = call.a_4;
            String content = param.optString("content");
            int duration = param.optInt("duration");
            // A missing or unparsable duration reads as 0 and gives a short Toast. For example,
            // 3000 gives LENGTH_LONG and 2499 gives LENGTH_SHORT.
            int durationMode = duration >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(context, content, durationMode).show();

            // The callback waits about as long as the Toast stays on screen: 3500 ms for long and
            // 2000 ms for short.
            scheduleOnce(new ToastCallbackTask(this,call), durationMode == Toast.LENGTH_LONG ? 3500 : 2000);
        }

        return a.a_2.a;
    }

    private static void scheduleOnce(final TimerTask task, long delay) {
        // Each call gets its own Timer thread, which is cancelled in finally after the single run
        // so the thread ends even if the task throws.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    private void showToast(a call) {
        final JSONObject param = call.a_4;
        String content = param.optString("content");
        // Uses the same 2500 ms threshold as handleToast.
        int durationMode = param.optInt("duration") >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, content, durationMode).show();

        scheduleOnce(new ToastCallbackTask(this, call), durationMode == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    /**
     * Static entry point so the task classes can reach the instance's callback path.
     */
    public static void sendCallbackFor(JsBridge bridge, String clientId, int errorCode) throws JSONException {
        bridge.sendCallback(clientId, errorCode);
    }

    public static int handleToastFor(JsBridge bridge, a call) {
        if (call != null && "toast".equals(call.c)) {
            final JSONObject param = call.a_4;
            String content = param.optString("content");
            int duration = param.optInt("duration");
            int durationMode = duration >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(bridge.context, content, durationMode).show();

            scheduleOnce(new ToastCallbackTask(bridge, call), durationMode == Toast.LENGTH_LONG ? 3500 : 2000);
        }

        return a.a_2.a;
    }

}
