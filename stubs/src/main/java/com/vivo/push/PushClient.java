// Stand-in for vivo Push's PushClient: this is no vivo device, so push is not supported, no
// registration id exists and switching push on or off reports that error.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static final int NOT_SUPPORTED = 101;
    private static final PushClient instance = new PushClient();

    public static PushClient getInstance(Context context) {
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public String getRegId() {
        return null;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(NOT_SUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(NOT_SUPPORTED);
        }
    }
}
