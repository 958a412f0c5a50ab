package unnamed;

import android.content.Context;

/**
 * Brings the call side back to its first state before the iLive SDK is set up again.
 */
public class SdkResetHelper {

    public static void reset(Context context) {
        CallManager2.getInstance().resetCallState();
    }
}
