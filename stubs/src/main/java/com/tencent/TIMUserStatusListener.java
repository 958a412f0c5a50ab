// Stand-in for the Tencent IM SDK's TIMUserStatusListener (in-memory IM replacement).
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
