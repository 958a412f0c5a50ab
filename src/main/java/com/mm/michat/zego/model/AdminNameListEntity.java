/*
 * Holds one reply listing a room's admins, each a DataBean of userid, nickname, headpho and sex,
 * together with manager_num and max_num; callers reach the list and both counts through the
 * getters.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * The room's admins (envelope): the list and how many there are of how many allowed.
 */
public class AdminNameListEntity {
    public int errno;
    public String content;
    public List<DataBean> data;
    public int manager_num;
    public int max_num;

    /**
     * Returns the list as held, not a copy, so a caller that changes it changes this reply; it is
     * null until filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getManager_num() {
        return manager_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public static class DataBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String sex;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }
    }
}
