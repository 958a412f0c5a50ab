// Stand-in for the iLive call SDK's ILVIncomingListener (call stand-in, no media).
package com.tencent.callsdk;

public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
