package com.mm.michat.chat.bean;

/**
 * A general-purpose notice sent as a custom message: its type, text and an optional head image.
 */
public class CommonMsgBean {
    public String type;
    public String text;
    public String headphoto;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    @Override
    public String toString() {
        return "CommonMsgBean{type=" + type + ", text=" + text + ", headphoto=" + headphoto + "}";
    }
}
