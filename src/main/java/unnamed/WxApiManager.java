/*
 * Holds a single process-wide WeChat SDK handle: register creates and registers it for an app id,
 * getApi hands it out, and detach releases it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {

    public static IWXAPI api;

    public static void register(Context context, String appId) {
        // An empty or null app id leaves any earlier handle in place.
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
    }

    /**
     * Checks the handle passed in, not the stored field.
     */
    public static boolean isInstalled(IWXAPI api) {
        return api.isWXAppInstalled();
    }

    public static IWXAPI getApi() {
        return api;
    }

    public static void detach() {
        IWXAPI current = WxApiManager.api;
        if (current != null) {
            current.detach();
        }
    }
}
