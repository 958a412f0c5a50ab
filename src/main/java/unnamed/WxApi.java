package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;

/**
 * WeChat sign-in through the server: the code of the WeChat app is exchanged for the open id and
 * token, which give the WeChat profile; registerAccount makes an account from it.
 */
public class WxApi extends ApiHelper {

    public void getOpenInfo(String code, HttpCallback2<WxOpenInfo> callback) {
        getOpenInfo(code, AppKeyConfig.wechatAppId, AppKeyConfig.wechatAppSecret, callback);
    }

    /**
     * Exchanges the code under another WeChat app (the withdrawal one).
     */
    public void getOpenInfo(String code, String appId, String appSecret, HttpCallback2<WxOpenInfo> callback) {
        send(form(UserUrls.getInstance().getWxOpenInfoUrl(MiChatApplication.apiHost), "code", code, "appid", appId,
                "secret", appSecret), WxOpenInfo.class, callback);
    }

    public void getUserInfo(String openId, String accessToken, HttpCallback2<WxUserInfo> callback) {
        send(form(UserUrls.getInstance().getWxUserInfoUrl(MiChatApplication.apiHost), "openid", openId,
                "access_token", accessToken), WxUserInfo.class, callback);
    }

    public void registerAccount(String unionType, String sex, String city, String headImage, String password, String openId,
                                String nickname, String token, String unionId, HttpCallback2<RegisterResult> callback) {
        send(form(UserUrls.getInstance().getWxRegisterUrl(MiChatApplication.apiHost), "uniontype", unionType, "sex", sex,
                "city", city, "headpho", headImage, "password", password, "openid", openId, "nickname", nickname,
                "token", token, "unionid", unionId), RegisterResult.class, callback);
    }
}
