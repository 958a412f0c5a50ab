// Stand-in for the Zego LiveRoom SDK's IZegoLoginCompletionCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
