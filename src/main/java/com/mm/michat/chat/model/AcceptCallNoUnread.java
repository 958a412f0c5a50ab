package com.mm.michat.chat.model;

/**
 * The last call the user accepted or rejected. Messages from that peer within MAX_TIME seconds of
 * it do not raise the unread count.
 */
public class AcceptCallNoUnread {
    public static final long MAX_TIME = 10;
    public static long time;
    public static String userId = "";
    public static boolean isAcceptOrReject;
}
