/*
 * Gathers device identifiers and descriptions as strings from Settings.Secure, Build, the network
 * interfaces and system properties. The methods hand back an empty string or a fallback instead of
 * null. getUdid prefers the stored id over the ANDROID_ID from getDeviceId. getRomType probes
 * vendor properties through getSystemProperty.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's identity and make, as the API and the reports send them.
 */
public class DeviceUtils {
    public static final String ROM_MIUI = "sys_miui";
    public static final String ROM_EMUI = "sys_emui";
    public static final String ROM_FLYME = "sys_flyme";
    public static final String ROM_OTHER = "sys_other";

    public static String getDeviceId() {
        String id = Settings.Secure.getString(MiChatApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so callers get "" instead.
        return id == null ? "" : id;
    }

    /**
     * The app's stored device id (FileUtil.readUdid), else the system's.
     */
    public static String getUdid() {
        String udid = FileUtil.readUdid();
        // TextUtils.isEmpty covers both null and "", so either one falls through to the
        // ANDROID_ID.
        return TextUtils.isEmpty(udid) ? getDeviceId() : udid;
    }

    public static String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The Wi-Fi MAC address, or "" when the system does not tell it.
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Uses only the interface named wlan0, in any letter case, that has a readable
                // hardware address; the first such interface wins.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || nif.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : nif.getHardwareAddress()) {
                    // Each byte becomes two uppercase hex digits and a colon. A negative byte
                    // prints as its unsigned value, so bytes -1 and 10 give "FF:0A:".
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, so "FF:0A:" becomes "FF:0A". An empty address skips
                // this and returns "".
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /**
     * The device as JSON: brand, model, Android version and SDK level.
     */
    public static String getDeviceInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection, and any failure along the way yields "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomType() {
        // The first hit wins, checked in this order: the MIUI property, the EMUI property, then
        // "flyme" anywhere in Build.DISPLAY regardless of case.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return ROM_MIUI;
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return ROM_EMUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }
}
