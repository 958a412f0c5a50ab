package com.mm.michat.chat.bean;

/**
 * The call fields of a call message: the room, who sent it and the call type (1 audio, 2 video).
 */
public class CallMessageType {
    public int AVRoomID;
    public String Sender = "";
    public int CallType;
}
