// Stand-in for the Zego LiveRoom SDK's IZegoBigRoomMessageCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback.im;

public interface IZegoBigRoomMessageCallback {
    void onSendBigRoomMessage(int errorCode, String roomID, String messageID);
}
