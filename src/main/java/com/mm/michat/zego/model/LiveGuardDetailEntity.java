/*
 * Holds one reply listing an anchor's guards, split into online and offline lists whose beans
 * carry the same four text fields: name, headpho, product_id and validity.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * The anchor's guards, online and offline.
 */
public class LiveGuardDetailEntity {
    public int errno;
    public String content;
    public DataBean data;

    public static class DataBean {
        public List<OnlineBean> online;
        /**
         * OnlineBean and OfflineBean have the same fields but are separate types, so items of one
         * list can't be put into the other without copying each field.
         */
        public List<OfflineBean> offline;

        public static class OnlineBean {
            public String name;
            public String headpho;
            public String product_id;
            /**
             * validity is text, so a caller must parse it before comparing it.
             */
            public String validity;

            public String getName() {
                return name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }

        public static class OfflineBean {
            public String name;
            public String headpho;
            public String product_id;
            public String validity;

            public String getName() {
                return name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}
