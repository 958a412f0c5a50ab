/*
 * Models a response with a content string, an int errno and a nested DataBean whose watchman list
 * holds one WatchmanBean per entry. The nesting runs from FansRankEntity to DataBean to a List of
 * WatchmanBean, and each level only stores what it is given. No accessor checks for null, so a
 * missing data object or list reaches callers as null. Number-like values such as fan_value are
 * kept as strings, while live_state is an int that reads 0 when never set.
 */
package com.mm.michat.zego.model;

import java.util.List;

public class FansRankEntity {

    public String content;
    public DataBean data;
    /**
     * errno is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int errno;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean {
        /**
         * The list is kept by reference: the setter stores the caller's list object and the getter
         * returns that same object, so a change made by either side is seen by the other.
         */
        public List<WatchmanBean> watchman;

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        public void setWatchman(List<WatchmanBean> watchman) {
            this.watchman = watchman;
        }

        public static class WatchmanBean {

            public String fan_value;
            public String headpho;
            public String live_headpho;
            public String live_nickname;
            public int live_state;
            public String medal_name;
            public String nickname;
            public String wear_medal;

            public String getFan_value() {
                return fan_value;
            }

            public void setFan_value(String fan_value) {
                this.fan_value = fan_value;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getLive_headpho() {
                return live_headpho;
            }

            public void setLive_headpho(String live_headpho) {
                this.live_headpho = live_headpho;
            }

            public String getLive_nickname() {
                return live_nickname;
            }

            public void setLive_nickname(String live_nickname) {
                this.live_nickname = live_nickname;
            }

            public int getLive_state() {
                return live_state;
            }

            public void setLive_state(int live_state) {
                this.live_state = live_state;
            }

            public String getMedal_name() {
                return medal_name;
            }

            public void setMedal_name(String medal_name) {
                this.medal_name = medal_name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getWear_medal() {
                return wear_medal;
            }

            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }
        }
    }
}
