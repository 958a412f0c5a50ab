// Stand-in for the Tencent IM SDK's TIMOfflinePushListener (in-memory IM replacement).
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
