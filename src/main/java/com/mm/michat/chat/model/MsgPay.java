package com.mm.michat.chat.model;

/**
 * The charge for messages to a user: the dialog title and hint shown before a paid send, the
 * message kind (Ext), the user and the cost of one message (Num).
 */
public class MsgPay {
    public String title;
    public String hint;
    public String Ext;
    public String userid;
    public double Num;

    public MsgPay(String title, String hint, String ext, String userid, double num) {
        this.title = title;
        this.hint = hint;
        this.Ext = ext;
        this.userid = userid;
        this.Num = num;
    }
}
