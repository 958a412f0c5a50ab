package com.mm.michat.common.entity.luckwheel;

/**
 * A line of the turntable's winners marquee: who, which wheel, what.
 */
public class LuckWheelPageRollEntity {
    public String name;
    public String type;
    public String product;
}
