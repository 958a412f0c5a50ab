package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat sign-in from a screen's button: a tap on a registered button (or wxAuthorize) asks WeChat
 * for an authorization code. WeChat's answer reaches the screens as a WxCodeEvent, and each screen
 * takes it only when the last tapped button (the click view id) is its own.
 */
public class ShareClickHelper {
    public static final String PLATFORM_WX = "WX";
    public static ShareClickHelper instance;

    public int clickViewId;

    public static synchronized ShareClickHelper getInstance() {
        if (instance == null) {
            instance = new ShareClickHelper();
        }
        return instance;
    }

    public void register(final Activity activity, View view, final AppInstallCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxAuthorize(activity, v, callback);
            }
        });
    }

    public void register(Activity activity, View view) {
        register(activity, view, null);
    }

    public void bind(Activity activity, View view) {
        register(activity, view, null);
    }

    public void init(Activity activity, View view) {
        register(activity, view, null);
    }

    /**
     * Asks WeChat for a code now, on behalf of this button; the callback first hears the
     * platform, and checks itself whether WeChat is installed.
     */
    public void wxAuthorize(Activity activity, View view, AppInstallCallback callback) {
        clickViewId = view.getId();
        if (callback != null) {
            callback.onResult(true, PLATFORM_WX);
        }
        sendAuth(WxRegistry.getInstance().getApi());
    }

    /**
     * Asks WeChat for a code under another app id (the withdrawal account's).
     */
    public void shareToWeChat(Context context, String appId) {
        clickViewId = 0;
        sendAuth(WxRegistry.getInstance().register(appId));
    }

    public static boolean sendAuth(IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        return api.sendReq(req);
    }

    public int getClickViewId() {
        return clickViewId;
    }

    public int getClickedViewId() {
        return clickViewId;
    }

    public int getCurrentViewId() {
        return clickViewId;
    }

    public int getCurrViewId() {
        return clickViewId;
    }

    public int getTargetId() {
        return clickViewId;
    }

    public void release() {
        clickViewId = 0;
    }

    public void unregister() {
        release();
    }
}
