package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat SDK registration: the app id last registered and its API, which payments, mini
 * programs and sign-in use.
 */
public class WxRegistry {
    public static WxRegistry instance;

    public String appId = "";
    public IWXAPI api;

    public static synchronized WxRegistry getInstance() {
        if (instance == null) {
            instance = new WxRegistry();
        }
        return instance;
    }

    public synchronized IWXAPI register(String appId) {
        if (api == null || !appId.equals(this.appId)) {
            this.appId = appId;
            api = WXAPIFactory.createWXAPI(MiChatApplication.getInstance(), appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    public IWXAPI registerAppId(String appId) {
        return register(appId);
    }

    /**
     * The API of the registered id, registering the app's own id first when none is.
     */
    public synchronized IWXAPI getApi() {
        return api != null ? api : register(AppKeyConfig.wechatAppId);
    }
}
