package com.mm.michat.zego.bean;

/**
 * A warning message from the system, passed on as an event.
 */
public class WarnMsgBean {
    public String content;
}
