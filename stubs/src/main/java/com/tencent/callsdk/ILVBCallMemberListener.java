// Stand-in for the iLive call SDK's ILVBCallMemberListener (call stand-in, no media).
package com.tencent.callsdk;

public interface ILVBCallMemberListener {
    void onCameraEvent(String id, boolean enabled);

    void onMicEvent(String id, boolean enabled);
}
