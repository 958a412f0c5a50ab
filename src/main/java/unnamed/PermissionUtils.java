package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;

/**
 * ContextCompat under the names the app calls it by: checkPermission for checkSelfPermission,
 * getColor, getDrawable, and getFallbackColorStateList for getColorStateList.
 */
public class PermissionUtils extends ContextCompat {

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static ColorStateList getFallbackColorStateList(Context context, int resId) {
        return getColorStateList(context, resId);
    }
}
