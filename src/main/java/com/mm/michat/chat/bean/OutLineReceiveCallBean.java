package com.mm.michat.chat.bean;

/**
 * A call received while the user was offline. The list of these in MiChatApplication is only
 * cleared when a call ends; no field of an entry is read.
 */
public class OutLineReceiveCallBean {
}
