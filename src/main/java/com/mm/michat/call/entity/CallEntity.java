package com.mm.michat.call.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The call fields of a call notification's JSON payload. CallType 1 is audio and 2 is video;
 * UserAction 136 marks a call heartbeat.
 */
public class CallEntity {
    @SerializedName("CallType")
    public int callType;
    @SerializedName("UserAction")
    public int userAction;
    @SerializedName("AVRoomID")
    public int avRoomId;
    @SerializedName("CallScene")
    public String callScene;
}
