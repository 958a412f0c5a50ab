/*
 * Reads the device's IMEI and IMSI through the application's TelephonyManager. A null answer and
 * any exception (for example a SecurityException when the phone-state permission is missing) both
 * become "", so callers never receive null.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

/**
 * IMEI and IMSI of the phone, or "" where the system does not hand them out.
 */
public class PhoneInfoUtils {

    public static String getImei() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the application context, so a caller needs no Activity of its own.
     */
    public static TelephonyManager telephony() {
        return (TelephonyManager) MiChatApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
