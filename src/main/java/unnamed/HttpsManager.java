/*
 * Decides whether requests should use HTTPS and rewrites URLs to the https scheme. A lazily
 * created process-wide instance holds an HttpsConfig. The decision is false on API 19, true when
 * forced, and otherwise true only on Android 9 (P) or later, provided the app's target SDK is also
 * at least P while the target check is on. The check flag is persisted as boolean "a3" in the
 * "open_common" preferences. loadConfig reads that flag back and records the app's target SDK.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * HTTPS决策类
 */
public final class HttpsManager {

    /**
     * Every accessor recreates the config when it finds it null, so callers never see a null
     * config through these methods.
     */
    public volatile HttpsConfig config = new HttpsConfig();

    public EncryptedPrefs prefsUtil =
        new EncryptedPrefs("HttpsDecisionUtil");

    /**
     * 获取https
     *
     * @param url http url
     * @return https url
     */
    public static String toHttps(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            try {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.scheme("https");
                url = builder.build().toString();
            } catch (Throwable ignore) {
            }
        }
        return url;
    }

    public static HttpsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM creates the instance when getInstance first touches this holder class.
     */
    public static final class InstanceHolder {
        public static HttpsManager instance =
            new HttpsManager();
    }

    /**
     * 是否是19
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == 19;
    }

    /**
     * 保存https灰度标志
     *
     * @param context 上下文
     * @param flag    灰度标志
     */
    public static void saveHttpsFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor =
            EncryptedPrefs.getEditor(context, "open_common");
            EncryptedPrefs.putBoolean(editor, "a3", flag);
        EncryptedPrefs.applyEditor(editor);
    }

    /**
     * 获取https总开关
     *
     * @param forced 设置为强制使用HTTPS
     * @return True if HTTPS should be requested, false otherwise.
     */
    public final boolean isHttpsAllowed(boolean forced) {
        // Checked before forced, so even a forced request gets false on API 19.
        if (isKitKat()) {
            return false;
        }
        if (forced) {
            return true;
        }
        if (config == null) {
            config = new HttpsConfig();
        }
        return config.shouldUseHttps();
    }

    /**
     * 加载当前配置信息
     *
     * @param context
     */
    public final void loadConfig(Context context) {
        if (config == null) {
            config = new HttpsConfig();
        }
        // When "a3" has never been saved it defaults to true, which turns the target SDK check on.
        config.setCheckTargetSdk(EncryptedPrefs.getBoolean2(
            context,
            "open_common", "a3", true));
        // Records the target SDK only once per config; later calls keep the first value.
        config.loadTargetSdk(context);
    }

    /**
     * 开启https开关
     */
    public static void enableHttpsFlag(Context context) {
        saveHttpsFlag(context,true);
    }

    /**
     * 设置强制使用HTTPS
     *
     * @param forceHttps 强制使用HTTPS标志
     */
    public final void setForceHttps(boolean forceHttps) {
        if (config == null) {
            config = new HttpsConfig();
        }
        config.setForceHttpsFlag(forceHttps);
    }

    /**
     * 保存并应用https开关
     */
    public final void setHttpsEnabled(Context context, boolean https) {
        if (config == null) {
            config = new HttpsConfig();
        }
        // Persists the flag and applies it to the in-memory config, so no loadConfig call is
        // needed afterwards.
        saveHttpsFlag(context,https);
        config.setCheckTargetSdk(https);
    }

    public static final class HttpsConfig {

        public final boolean httpsSupported =
            true;
        public int targetSdk = 0;
        public boolean checkTargetSdk = true;
        public boolean forceHttps = false;

        public HttpsConfig() {
        }

        public final void loadTargetSdk(Context context) {
            if (context == null) {
                return;
            }

            // 如果已经赋值则无需重复赋值
            if (targetSdk > 0) {
                return;
            }

            // Returns early when the device API level is below DONUT.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
                return;
            }

            // Reads the target SDK through the application context's ApplicationInfo.
            targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }

        public final void setForceHttpsFlag(boolean forceHttps) {
            this.forceHttps = forceHttps;
        }

        public final void setCheckTargetSdk(boolean customUseHttps) {
            this.checkTargetSdk = customUseHttps;
        }

        public final boolean shouldUseHttps() {
            if (forceHttps) {
                return true;
            }

            // 默认9.0及以上版本打开
            boolean okHttpsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
            boolean okCheckTargetSdk = true;

            // On an API 28 device with target 26, the result is false while the check is on and
            // true with it off. An unread target of 0 is treated as P, which gives true.
            if (checkTargetSdk) {
                // 未取得targetSdk时按9.0处理
                int defaultTargetSdk =
                    targetSdk <= 0
                        ? Build.VERSION_CODES.P
                        : targetSdk;
                okCheckTargetSdk = defaultTargetSdk >= Build.VERSION_CODES.P;
            }

            return (okHttpsSupported && okCheckTargetSdk);
        }
    }
}
