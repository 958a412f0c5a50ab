package com.mm.michat.call.entity;

/**
 * The caller's card that travels with a call invitation as JSON (the CustomParam of a call), so
 * the other side can show who is calling before any profile is loaded.
 */
public class SendCallCustomParam {
    public String userid;
    public String usernum;
    public String nickname;
    public String headpho;
    public String sex;
    public String plutevalue;
    public String charmvalue;
    public String memoText;
    /**
     * This card serialised, as kept in the user preferences.
     */
    public String sendcallinfo;
}
