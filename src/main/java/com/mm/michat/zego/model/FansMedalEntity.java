/*
 * Pairs an int medal value, which reads 0 when never set, with a name string, exposed both as
 * public fields and through accessors that read and write them directly.
 */
package com.mm.michat.zego.model;

public class FansMedalEntity {

    public int fans_medal;
    public String fans_name;

    public int getFans_medal() {
        return fans_medal;
    }

    public void setFans_medal(int fans_medal) {
        this.fans_medal = fans_medal;
    }

    public String getFans_name() {
        return fans_name;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }
}
