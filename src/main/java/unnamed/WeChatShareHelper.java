/*
 * Sends a web page link with a title and description to WeChat through the Open SDK's IWXAPI,
 * which comes from registering the app id with WxRegistry. share() reports synchronously: onError
 * when there is no API or no WeChat app, otherwise onComplete or onError depending on what sendReq
 * returns. After release() the api is null, so every later share() reports the not-installed
 * error.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page to a WeChat chat or to Moments. The callback hears onComplete when WeChat took
 * the request and onError when it could not (WeChat missing, or the request refused).
 */
public class WeChatShareHelper {
    public Activity activity;
    public IWXAPI api;

    public WeChatShareHelper(Activity activity, String appId) {
        this.activity = activity;
        this.api = WxRegistry.getInstance().register(appId);
    }

    public void share(ShareParams params, ResultCallback6 callback) {
        if (api == null || !api.isWXAppInstalled()) {
            callback.onError(new Exception("WeChat is not installed"));
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = params.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = params.title;
        message.description = params.body;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix plus the clock in milliseconds; a clock of 12345 gives
        // webpage12345. onComplete receives this value.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = params.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // onComplete runs straight after sendReq returns, before the user has acted in WeChat. It
        // only signals that the request was handed over.
        if (api.sendReq(req)) {
            callback.onComplete(req.transaction);
        } else {
            callback.onError(new Exception("WeChat refused the share"));
        }
    }

    public void release() {
        activity = null;
        api = null;
    }
}
