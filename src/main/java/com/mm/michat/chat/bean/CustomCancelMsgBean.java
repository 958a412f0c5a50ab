package com.mm.michat.chat.bean;

/**
 * The payload of a revoke message ("Ext" RevokeMsg): the revoked message is identified by its
 * targets, random, timestamp and sequence.
 */
public class CustomCancelMsgBean {
    public String Targets;
    public long MsgRandom;
    public long Timestamp;
    public long MsgSeq;
    public String RevokeDesc;

    public String getTargets() {
        return Targets;
    }

    public long getMsgRandom() {
        return MsgRandom;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public long getMsgSeq() {
        return MsgSeq;
    }

    public String getRevokeDesc() {
        return RevokeDesc;
    }
}
