package com.mm.michat.zego.model;

/**
 * The PK the backend started for a request: its id, how long the invitee has to answer, the PK and its punishment (s).
 */
public class PkParamEntiry {
    public String pkid;
    public int timeOut;
    public int pkTime;
    public int pkPuniTime;

    public String getPkid() {
        return pkid;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }
}
