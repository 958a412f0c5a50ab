package com.mm.michat.chat.bean;

/**
 * A notice from the assistant account: a title, an image and the link a tap opens.
 */
public class XiaoMishuMsgBean {
    public String title;
    public String img;
    public String href;

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }
}
