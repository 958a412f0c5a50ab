package com.mm.michat.home.entity;

import java.util.List;

/**
 * A product of the quick recharge and VIP lists.
 */
public class FastModel {
    public String productid;
    public String pricesid;
    public String productType;
    public String name;
    public String price;
    public String desc;
    public String label;
    public String pro_modes;
    public List<PayMode> pay_modes;

    public static class PayMode {
        public String type;
    }
}
