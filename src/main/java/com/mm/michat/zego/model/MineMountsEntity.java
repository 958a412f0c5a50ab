/*
 * Groups the user's mounts into three lists whose items share eight text fields: id, product_id,
 * name, logo_url, type, status, validity_day and renew_button; guard mounts add headpho and
 * user_num. Unlike the other replies it has no errno or content, so it stands for the data part
 * alone. The three bean types share no parent, so code that treats all mounts alike has to handle
 * each type apart.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * The user's mounts: bought products, guard mounts and level mounts.
 */
public class MineMountsEntity {
    /**
     * Each list starts null until filled, so a reply with no mounts of a kind can leave that list
     * null and callers check before iterating.
     */
    public List<ProductsBean> products;
    public List<GuardMountsBean> guard_mounts;
    public List<LevelMountsBean> level_mounts;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<GuardMountsBean> getGuard_mounts() {
        return guard_mounts;
    }

    public List<LevelMountsBean> getLevel_mounts() {
        return level_mounts;
    }

    /**
     * ProductsBean and LevelMountsBean have the same fields in the same order but are separate
     * types, so a change to one must be repeated in the other if they are to stay alike.
     */
    public static class ProductsBean {
        public String id;
        public String product_id;
        public String name;
        public String logo_url;
        public String type;
        /**
         * status and renew_button are text, not flags, so callers compare their strings rather
         * than test a boolean.
         */
        public String status;
        public String validity_day;
        public String renew_button;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }
    }

    /**
     * A guard's mount, tied to the anchor guarded.
     */
    public static class GuardMountsBean {
        public String id;
        public String product_id;
        public String name;
        public String logo_url;
        public String type;
        public String status;
        public String validity_day;
        public String renew_button;
        /**
         * headpho and user_num are the only fields GuardMountsBean has beyond the other two mount
         * types.
         */
        public String headpho;
        public String user_num;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getUser_num() {
            return user_num;
        }
    }

    public static class LevelMountsBean {
        public String id;
        public String product_id;
        public String name;
        public String logo_url;
        public String type;
        public String status;
        public String validity_day;
        public String renew_button;

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public String getRenew_button() {
            return renew_button;
        }
    }
}
