package com.mm.michat.home.entity;

/**
 * The answer to sending a gift: my balance and the friendship it brought.
 */
public class SendGiftBean {
    public String giftid;
    public String count;
    public String money;
    public long gift_price;
    public String jifens;
    public String level;
    public String friendly;
    public String friendlytitle;
    public String difffriendly;
    public String nextname;
    /** The gifts of a multi-gift send, a JSON list of {giftId, count}. */
    public String multi_gift;
}
