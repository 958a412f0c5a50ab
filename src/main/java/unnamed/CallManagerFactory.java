/*
 * Gives callers the audio call session held by VideoCallImpl; create just delegates to
 * getInstance, and releaseInstance hands the release to VideoCallImpl.
 */
package unnamed;

import android.content.Context;

/**
 * Hands out the one audio call session.
 */
public class CallManagerFactory {

    public static CallManager getInstance(Context context) {
        return VideoCallImpl.getInstance(context);
    }

    public static CallManager create(Context context) {
        return getInstance(context);
    }

    public static void releaseInstance() {
        VideoCallImpl.releaseInstance();
    }
}
