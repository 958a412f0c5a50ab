package com.mm.michat.call.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One call heartbeat: the room, the peer and the targets it is sent to. UserAction 136 is the
 * heartbeat action; callVersion "TRTC" sends it under the TRTC ext tag.
 */
public class CallHeart {
    public int UserAction = 136;
    public int AVRoomID;
    public int CallType;
    public String CallScene = "";
    public String friendid = "";
    public String callVersion = "CALLSDK";
    public List<String> Targets = new ArrayList<>();
}
