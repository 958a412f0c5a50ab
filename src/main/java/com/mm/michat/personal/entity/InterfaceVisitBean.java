package com.mm.michat.personal.entity;

/**
 * Answer of an interface visit: a toast, or tips to confirm, and the (encoded) link to open.
 */
public class InterfaceVisitBean {
    public String toast;
    public String tips;
    public String url;
}
