package com.mm.michat.zego.model;

/**
 * The cancel of a viewer's link request; the message carries no fields of it.
 */
public class LinkCancelMsgEntity {
}
