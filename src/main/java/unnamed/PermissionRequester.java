package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * ActivityCompat under the names the app calls it by: requestPermissions, and request.
 */
public class PermissionRequester extends ActivityCompat {

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
