package unnamed;

import android.content.Context;

/**
 * Stand-in for the one-key phone-number sign-in SDK (a carrier sign-in service, not available
 * here). Every call returns at once and answers through its listener that one-key sign-in is not
 * available on this device, so the app falls back to its other sign-in pages.
 */
public class OneKeyAuthSdk {
    /** The SDK's "not available" answer; the app treats anything but 1022 / 1000 as failure. */
    public static final int CODE_NOT_AVAILABLE = 1023;
    public static final String MESSAGE_NOT_AVAILABLE = "one-key sign-in is not available";

    public static final OneKeyAuthSdk instance = new OneKeyAuthSdk();
    public AuthConfig authConfig;

    public static OneKeyAuthSdk getInstance() {
        return instance;
    }

    public void init(Context context, String appId, OneKeyAuthCallback callback) {
        callback.onResult(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
    }

    public void checkInit(AuthInitListener listener) {
        listener.onResult(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
    }

    public void setAuthConfig(AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /** The sign-in page cannot open, so only the result listener is called; no token follows. */
    public void requestLoginToken(boolean finishOnClick, AuthResultListener resultListener, AuthTokenListener tokenListener) {
        resultListener.onResult(CODE_NOT_AVAILABLE, MESSAGE_NOT_AVAILABLE);
    }

    public void release() {
        authConfig = null;
    }
}
