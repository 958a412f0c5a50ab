// Stand-in for the Tencent IM SDK's TIMConnListener (in-memory IM replacement).
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
