/*
 * Holds one reply with the rows that explain levels; each DataBean row holds six text fields:
 * level, credithigher, friends_num, describe, img and img_new.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * The level explanation rows (envelope).
 */
public class LevelExplainEntity {
    public int errno;
    public String content;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String level;
        public String credithigher;
        public String friends_num;
        public String describe;
        /**
         * img and img_new are separate fields, so one row can carry both images and the reader
         * picks which to use.
         */
        public String img;
        public String img_new;

        public String getLevel() {
            return level;
        }

        public String getCredithigher() {
            return credithigher;
        }

        public String getFriends_num() {
            return friends_num;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImg() {
            return img;
        }

        public String getImg_new() {
            return img_new;
        }
    }
}
