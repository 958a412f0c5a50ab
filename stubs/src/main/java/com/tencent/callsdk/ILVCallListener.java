// Stand-in for the iLive call SDK's ILVCallListener (call stand-in, no media).
package com.tencent.callsdk;

public interface ILVCallListener {
    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int type, int errCode, String errMsg);
}
