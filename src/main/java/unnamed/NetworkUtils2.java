/*
 * Static helpers that query Android system services for the active network type, Wi-Fi status, SIM
 * presence and, through reflection on ConnectivityManager, whether mobile data is on.
 * getNetworkType feeds isWifi, and hasSimCard gates the reflective lookup in isMobileDataEnabled.
 * Each method uses its Context only to reach system services.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtils2 {


    /**
     * Returned when there is no active network; being negative, it differs from
     * ConnectivityManager's TYPE_ constants, so isWifi reports false for it.
     */
    public static final int UNKNOWN_NETWORK_TYPE = -1231545315;


    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no default network is active, which leads to the unknown value below.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.getType();
        } else {
            return UNKNOWN_NETWORK_TYPE;
        }
    }

    public static boolean isWifi(Context context) {
        int type = getNetworkType(context);
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Reads the mobile data state through reflection; false without a SIM card.
     */
    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        boolean isMobileDataEnable = false;

        try {
            if (hasSimCard(context)) {
                ConnectivityManager mConnectivityManager;
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Class ownerClass = mConnectivityManager.getClass();
                Class[] argsClass = null;
                // Non-null args make the lookup expect one parameter of args' own array class;
                // null looks up a method with no parameters.
                if (args != null) {
                    argsClass = new Class[1];
                    argsClass[0] = args.getClass();
                }
                Method method = ownerClass.getMethod("getMobileDataEnabled", argsClass);
                // Any reflection failure, such as the method not existing, ends in the catch and
                // leaves the result false.
                isMobileDataEnable = (Boolean) method.invoke(mConnectivityManager, args);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("ExceptionShanYanTask", "getMobileDataState  Exception_e=", e);

        }

        return isMobileDataEnable;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as unknown, and an unknown state is treated like an
        // absent SIM.
        int simState = tm != null ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false;
        }
        return true;
    }


}
