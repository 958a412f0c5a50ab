package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat payments through the registered WeChat API (WxRegistry): a pay request or a mini
 * program that pays. Without WeChat on the device the callback hears onNotInstalled; the pending
 * callback waits for WeChat's answer otherwise.
 */
public class WxPayManager {
    public static Context context;
    public static PayCallback pending;

    public static void init(Context context) {
        WxPayManager.context = context;
    }

    public static void sendPayReq(PayReq req, PayCallback callback) {
        IWXAPI api = WxRegistry.getInstance().getApi();
        if (!api.isWXAppInstalled()) {
            callback.onNotInstalled();
            return;
        }
        pending = callback;
        callback.onPayStart();
        if (!api.sendReq(req)) {
            pending = null;
            callback.onError(-1);
        }
    }

    public static boolean launchMiniProgram(WXLaunchMiniProgram.Req req) {
        IWXAPI api = WxRegistry.getInstance().getApi();
        return api.isWXAppInstalled() && api.sendReq(req);
    }

    public static void release() {
        pending = null;
        context = null;
    }
}
