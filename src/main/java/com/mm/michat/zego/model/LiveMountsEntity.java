package com.mm.michat.zego.model;

import java.util.List;

/**
 * The mount animations to keep on the device (envelope): each one's encrypted address and its size in bytes.
 */
public class LiveMountsEntity {
    public int errno;
    public String content;
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String murl;
        public String size;

        public String getMurl() {
            return murl;
        }

        public String getSize() {
            return size;
        }
    }
}
