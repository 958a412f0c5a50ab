package com.mm.michat.personal.entity;

/**
 * A VIP package: its name, validity, icon and a hint; url is the icon, the tap opens the product
 * through Navigator.navigate.
 */
public class VipProductsBean {
    public String productid;
    public String name;
    public String validity;
    public String url;
    public String hint;
}
