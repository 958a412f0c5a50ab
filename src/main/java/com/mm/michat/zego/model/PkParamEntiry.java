package com.mm.michat.zego.model;

/**
 * The PK the backend started for a request: its id and how long the invitee has to answer (s).
 */
public class PkParamEntiry {
    public String pkid;
    public int timeOut;

    public String getPkid() {
        return pkid;
    }
}
