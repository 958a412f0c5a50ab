package com.mm.michat.zego.model;

/**
 * An anchor's PK or link invitation as the link message carries it: who invites whom, both rooms and streams, the PK and punishment times and the answer timeout (s).
 */
public class AnchorLinkMsgEntity {
    public String invite;
    public String beInvite;
    public int mode;
    public String room_id;
    public String stream_id;
    public String to_room_id;
    public String to_stream_id;
    public int pkTime;
    public int pkPuniTime;
    public int timeOut;
    public String nickname;
    public String headpho;
    public String usernum;

    public String getInvite() {
        return invite;
    }

    public String getBeInvite() {
        return beInvite;
    }

    public int getMode() {
        return mode;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTo_room_id() {
        return to_room_id;
    }

    public String getTo_stream_id() {
        return to_stream_id;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getUsernum() {
        return usernum;
    }
}
