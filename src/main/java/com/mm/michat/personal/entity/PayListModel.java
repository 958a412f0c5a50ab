package com.mm.michat.personal.entity;

import java.util.List;

/**
 * The recharge page (pay/pay_list.php): the products, the balance line and the ad strip.
 */
public class PayListModel {
    public List<PayProductsInfo> products;
    public String money;
    public String moneydesc;
    public String mainadurl;
    public String adheight;
}
