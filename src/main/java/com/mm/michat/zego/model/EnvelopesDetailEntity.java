/*
 * Holds one reply on a red envelope: data wraps hongbaolist, and each entry gives the grabber's
 * nickname, small head photo and amount.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * Who grabbed how much of a red envelope (envelope).
 */
public class EnvelopesDetailEntity {
    public int errno;
    public String content;
    public DataBean data;

    public static class DataBean {
        public List<HongbaolistBean> hongbaolist;

        public static class HongbaolistBean {
            public String nickname;
            public String smallheadpho;
            /**
             * price is text, so a caller that sums or compares amounts must parse it first.
             */
            public String price;

            public String getNickname() {
                return nickname;
            }

            public String getSmallheadpho() {
                return smallheadpho;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
