package unnamed;

import android.content.Context;

/**
 * Stand-in for the IM SDK's network module, set up first in MiChatApplication.initImSdk. It only
 * keeps the application context.
 */
public class NetworkInitializer {
    public static Context context;

    public static void init(Context context) {
        NetworkInitializer.context = context.getApplicationContext();
    }
}
