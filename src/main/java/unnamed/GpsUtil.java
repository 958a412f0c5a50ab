package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

/**
 * Checks used before locating the user and before starting a match call.
 */
public class GpsUtil {

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * True while a user is signed in.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getUserid());
    }
}
