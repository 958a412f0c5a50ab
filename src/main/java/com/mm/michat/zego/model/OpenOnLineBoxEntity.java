/*
 * Holds a decoded server reply: an errno code and a content message, plus a DataBean payload. The
 * payload carries an integer id, a list of OnlineBoxContentEntity items and an integer countdown.
 * Every field is public and also reachable through plain getters and setters, and nothing here
 * checks or converts the values.
 */
package com.mm.michat.zego.model;

import java.util.List;

public class OpenOnLineBoxEntity {

    public String content;
    public DataBean data;
    public int errno;

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public int getErrno() {
        return errno;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean {

        public int online_treasuer_id;
        /**
         * Items are the Parcelable OnlineBoxContentEntity, so single entries can be handed on to
         * other components without conversion. The list stays null until it is set.
         */
        public List<OnlineBoxContentEntity> online_treasure_content;

        public int online_count_down;

        public int getOnline_count_down() {
            return online_count_down;
        }

        public void setOnline_count_down(int online_count_down) {
            this.online_count_down = online_count_down;
        }

        public int getOnline_treasuer_id() {
            return online_treasuer_id;
        }

        public List<OnlineBoxContentEntity> getOnline_treasure_content() {
            return online_treasure_content;
        }

        public void setOnline_treasuer_id(int online_treasuer_id) {
            this.online_treasuer_id = online_treasuer_id;
        }

        public void setOnline_treasure_content(List<OnlineBoxContentEntity> online_treasure_content) {
            this.online_treasure_content = online_treasure_content;
        }


    }
}
