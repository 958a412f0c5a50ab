// Stand-in for the Zego LiveRoom SDK's ZegoConversationMessage (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
    public int messageType;
    public String content = "";
}
