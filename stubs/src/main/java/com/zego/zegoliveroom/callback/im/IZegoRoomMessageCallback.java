// Stand-in for the Zego LiveRoom SDK's IZegoRoomMessageCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback.im;

public interface IZegoRoomMessageCallback {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
