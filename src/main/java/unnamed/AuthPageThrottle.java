/*
 * Limits how often an auth page shows across the whole process, using a seconds window read from
 * preference "authPageFlag" (default 2).
 */
package unnamed;

import android.content.Context;

public class AuthPageThrottle {
    public static long lastAuthTime;

    public static boolean shouldShowAuthPage(Context context){
        boolean should = true;

        long switchSeconds = PreferenceUtils.getLong(context, "authPageFlag",2);
        long now = System.currentTimeMillis();
        // lastAuthTime moves only when the page is allowed, so with a 2 s window, calls 1500 ms
        // apart return false and a call 2000 ms after the last shown one returns true.
        if(now - lastAuthTime < switchSeconds * 1000&&now-lastAuthTime>=0){
            should = false;
        }else{
            lastAuthTime = now;
        }

        return should;
    }
}
