package com.mm.michat.trtc.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's note (type 8910) that gives a call its time back: the call's two sides, its room and
 * the seconds it had run, under the keys of the call signals.
 */
public class RestoreCallTimeModel {
    @SerializedName("Sender")
    public String sender = "";
    @SerializedName("Targets")
    public String Targets = "";
    @SerializedName("AVRoomID")
    public int aVRoomID;
    @SerializedName("CallTime")
    public int callTime;
}
