// Stand-in for the Zego LiveRoom SDK's IZegoResponseCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback;

public interface IZegoResponseCallback {
    void onResponse(int result, String fromUserID, String fromUserName);
}
