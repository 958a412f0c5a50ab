/*
 * Holds one mount record as plain string fields with matching getters and setters. Nothing is
 * computed or validated, so every value comes back exactly as it was stored. The fields are also
 * public, so code may skip the accessors; both routes still agree because each accessor reads or
 * writes the same field directly.
 */
package com.mm.michat.zego.model;

public class AllMineMountsEntity {


    public String mount_type;

    public String mount_name;

    public String mount_id;

    public String mount_img;

    public String renew_button;

    public String mount_time;

    /**
     * is_wear is a String rather than a boolean, so callers must compare its text, and a record
     * where it was never set yields null here.
     */
    public String is_wear;

    public String product_id;

    /**
     * The last three fields start as empty strings, so their getters return "" rather than null
     * until a setter or a direct assignment changes them. The earlier fields start as null.
     */
    public String anchor_id = "";

    public String user_num = "";

    public String anchor_head = "";

    public String getAnchor_head() {
        return anchor_head;
    }

    public void setAnchor_head(String anchor_head) {
        this.anchor_head = anchor_head;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getIs_wear() {
        return is_wear;
    }

    public void setIs_wear(String is_wear) {
        this.is_wear = is_wear;
    }

    public String getMount_id() {
        return mount_id;
    }

    public void setMount_id(String mount_id) {
        this.mount_id = mount_id;
    }

    public String getMount_img() {
        return mount_img;
    }

    public void setMount_img(String mount_img) {
        this.mount_img = mount_img;
    }

    public String getMount_name() {
        return mount_name;
    }

    public void setMount_name(String mount_name) {
        this.mount_name = mount_name;
    }

    public String getMount_time() {
        return mount_time;
    }

    public void setMount_time(String mount_time) {
        this.mount_time = mount_time;
    }

    public String getMount_type() {
        return mount_type;
    }

    public void setMount_type(String mount_type) {
        this.mount_type = mount_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRenew_button() {
        return renew_button;
    }

    public void setRenew_button(String renew_button) {
        this.renew_button = renew_button;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }


}
