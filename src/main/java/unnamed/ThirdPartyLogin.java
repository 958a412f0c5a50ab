/*
 * Each constructor creates a Tencent instance for AppKeyConfig.qqAppId. The first calls login()
 * right away, and the button forms call it on each tap. login() first notifies installCallback, if
 * any, with true and "QQ", then starts the SDK login with scope "all". The outcome reaches the
 * shared listener either directly or through handleActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in through QQ Connect under the app's QQ id: started at once (the forms without a view)
 * or by a tap on the given button. The screen hands its onActivityResult here, and the callback
 * hears the access token and open id, a cancel or an error.
 */
public class ThirdPartyLogin {
    public static final String PLATFORM_QQ = "QQ";

    public Activity activity;
    public AppInstallCallback installCallback;
    public QqLoginCallback callback;
    public Tencent tencent;
    /**
     * One listener serves both login() and the activity-result path, so every outcome ends at
     * callback. callback is used without a null check and must be set.
     */
    public IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                // A response that is not a JSONObject, or that lacks access_token or openid,
                // throws and is reported as onError.
                JSONObject json = (JSONObject) response;
                String token = json.getString("access_token");
                String openId = json.getString("openid");
                callback.onLoginSuccess(token, openId, tencent);
            } catch (Exception e) {
                callback.onError();
            }
        }

        @Override
        public void onError(UiError error) {
            callback.onError();
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        // Warnings are ignored and produce no callback.
        @Override
        public void onWarning(int code) {
        }
    };

    public ThirdPartyLogin(Activity activity, AppInstallCallback installCallback, QqLoginCallback callback) {
        this.activity = activity;
        this.installCallback = installCallback;
        this.callback = callback;
        this.tencent = Tencent.createInstance(AppKeyConfig.qqAppId, MiChatApplication.getInstance());
        login();
    }

    public ThirdPartyLogin(final Activity activity, View button, AppInstallCallback installCallback, QqLoginCallback callback) {
        this.activity = activity;
        this.installCallback = installCallback;
        this.callback = callback;
        this.tencent = Tencent.createInstance(AppKeyConfig.qqAppId, MiChatApplication.getInstance());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public ThirdPartyLogin(Activity activity, View button, QqLoginCallback callback) {
        // With no installCallback, login() skips the install notification and goes straight to the
        // SDK.
        this(activity, button, null, callback);
    }

    public void login() {
        if (installCallback != null) {
            installCallback.onResult(true, PLATFORM_QQ);
        }
        tencent.login(activity, "all", listener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK parses the result of its login screen and dispatches it to listener. The hosting
        // activity must forward its onActivityResult here, or callback is not reached for logins
        // returned this way.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }
}
