// Stand-in for the Zego LiveRoom SDK's IZegoEndJoinLiveCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int errorCode, String roomID);
}
