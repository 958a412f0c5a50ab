package unnamed;

import com.tencent.ilivesdk.listener.ILiveEventHandler;

/**
 * The one event handler the app hands to the iLive SDK.
 */
public class SdkEventHandlers {
    private static final ILiveEventHandler handler = new ILiveEventHandler();

    public static ILiveEventHandler getHandler() {
        return handler;
    }
}
