/*
 * Pairs an svga_url and a type with a long time, a user id and optionally an SvgBean; the three
 * constructors set progressively more of these fields.
 */
package com.mm.michat.zego.bean;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so any code that creates one must pass at least svga_url
 * and type.
 */
public class TempMountsBean implements Serializable {

    public String svga_url;
    public long time;
    public String user_id;
    public String type;

    public SvgBean bean;

    public SvgBean getBean() {
        return bean;
    }

    public void setBean(SvgBean bean) {
        this.bean = bean;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public TempMountsBean(String svga_url, long time, String user_id, String type) {
        this.svga_url = svga_url;
        this.time = time;
        this.user_id = user_id;
        this.type = type;
    }

    public TempMountsBean(String svga_url, long time, String user_id, String type, SvgBean bean) {
        this.svga_url = svga_url;
        this.time = time;
        this.user_id = user_id;
        this.type = type;
        this.bean = bean;
    }

    /**
     * Leaves time at 0 and user_id and bean null, so getBean() on such an instance returns null.
     */
    public TempMountsBean(String svga_url, String type) {
        this.svga_url = svga_url;
        this.type = type;
    }
}
