// Stand-in for HeyTap (OPPO) Push: this is no OPPO device, so push is not supported and a
// registration is answered with an error code and no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static final int NOT_SUPPORTED = -1;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        HeytapPushManager.callback = callback;
        if (callback != null) {
            callback.onRegister(NOT_SUPPORTED, null);
        }
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(NOT_SUPPORTED);
        }
    }

    public static void requestNotificationPermission() {
    }
}
