/*
 * Holds a ranking response with a status errno, a content string, a receice_time value and a list
 * of user entries, each with score, id, nickname, head photo, sex and rank. Fields are public, and
 * the accessors only read or assign them.
 */
package com.mm.michat.zego.bean;

import java.util.List;

public class HourUserBean {

    /**
     * A boxed Integer that is null until set, so unboxing it in a comparison throws
     * NullPointerException.
     */
    public Integer errno;
    public String content;
    public Integer receice_time;
    public List<DataBean> data;

    public Integer getErrno() {
        return errno;
    }

    public void setErrno(Integer errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReceice_time() {
        return receice_time;
    }

    public void setReceice_time(Integer receice_time) {
        this.receice_time = receice_time;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public Integer score;
        public String user_id;
        public String user_nickname;
        public String user_headpho;
        public String user_sex;
        /**
         * ranking is a String here, while HourHostBean.DataBean holds it as an Integer, so code
         * shared by both lists must convert. Sorting by this field as text puts "10" before "9".
         */
        public String ranking;

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_headpho() {
            return user_headpho;
        }

        public void setUser_headpho(String user_headpho) {
            this.user_headpho = user_headpho;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }
    }
}
