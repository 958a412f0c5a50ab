package unnamed;

import com.tencent.tauth.Tencent;

/**
 * Outcome of a QQ sign-in. ThirdPartyLogin calls onLoginSuccess, onCancel and onError; the other
 * success forms are the names some screens override.
 */
public interface QqLoginCallback {
    default void onLoginSuccess(String accessToken, String openId, Tencent tencent) {
        onQqAuthorized(openId, accessToken, tencent);
    }

    default void onQqAuthorized(String openId, String accessToken, Tencent tencent) {
        onSuccess(accessToken, openId, tencent);
    }

    default void onSuccess(String accessToken, String openId, Tencent tencent) {
        onComplete(accessToken, openId, tencent);
    }

    default void onComplete(String accessToken, String openId, Tencent tencent) {
    }

    void onCancel();

    void onError();
}
