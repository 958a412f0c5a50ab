package com.mm.michat.liveroom.model;

/**
 * A prize of the lucky turntable.
 */
public class LuckPrizeEntity {
    public String name;
    public int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
