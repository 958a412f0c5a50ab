/*
 * Holds one ranking response: a status errno, content and rule strings, a receice_time value, a
 * single entry in my_ranking and the ranked list in data. The two nested types share most field
 * names but not all types: ranking and score are Integer in both, while anchor_userid is an
 * Integer in MyRankingBean and a String in DataBean. All fields are public, with plain getters and
 * setters that neither check nor copy.
 */
package com.mm.michat.zego.bean;

import java.util.List;

public class HourHostBean {

    /**
     * Boxed, so it is null until set, and a comparison such as getErrno() == 0 unboxes it and
     * throws NullPointerException in that case.
     */
    public Integer errno;
    public String content;
    public String rule;
    /**
     * Spelled receice_time as declared; it is an Integer, so it can also be null.
     */
    public Integer receice_time;
    public MyRankingBean my_ranking;
    /**
     * setData stores the given list reference itself, so later changes the caller makes to that
     * list show through getData.
     */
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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Integer getReceice_time() {
        return receice_time;
    }

    public void setReceice_time(Integer receice_time) {
        this.receice_time = receice_time;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public void setMy_ranking(MyRankingBean my_ranking) {
        this.my_ranking = my_ranking;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type with the same ranking, score and anchor fields as DataBean plus
     * promote_score, and without the user_* fields.
     */
    public static class MyRankingBean {

        public Integer ranking;
        public Integer score;
        /**
         * Integer here but String in DataBean.anchor_userid, so matching an entry of data against
         * this one needs a conversion, for example String.valueOf on this side or Integer.parseInt
         * on the other.
         */
        public Integer anchor_userid;
        /**
         * Kept as a String although score is an Integer, so it has to be parsed before it can be
         * added to score.
         */
        public String promote_score;
        public String anchor_nickname;
        public String anchor_sex;
        public String anchor_headpho;
        /**
         * Integer rather than boolean, and null when absent, so unboxing it in a condition throws
         * NullPointerException.
         */
        public Integer is_living;

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public Integer getAnchor_userid() {
            return anchor_userid;
        }

        public void setAnchor_userid(Integer anchor_userid) {
            this.anchor_userid = anchor_userid;
        }

        public String getPromote_score() {
            return promote_score;
        }

        public void setPromote_score(String promote_score) {
            this.promote_score = promote_score;
        }

        public String getAnchor_nickname() {
            return anchor_nickname;
        }

        public void setAnchor_nickname(String anchor_nickname) {
            this.anchor_nickname = anchor_nickname;
        }

        public String getAnchor_sex() {
            return anchor_sex;
        }

        public void setAnchor_sex(String anchor_sex) {
            this.anchor_sex = anchor_sex;
        }

        public String getAnchor_headpho() {
            return anchor_headpho;
        }

        public void setAnchor_headpho(String anchor_headpho) {
            this.anchor_headpho = anchor_headpho;
        }

        public Integer getIs_living() {
            return is_living;
        }

        public void setIs_living(Integer is_living) {
            this.is_living = is_living;
        }
    }

    /**
     * One element of the data list; unlike MyRankingBean, each entry carries both a user_* side
     * and an anchor_* side.
     */
    public static class DataBean {

        public Integer ranking;
        public Integer score;
        public String user_id;
        public String user_nickname;
        /**
         * A String here, but an Integer in MyRankingBean.
         */
        public String anchor_userid;
        public String anchor_nickname;
        public String anchor_sex;
        public String anchor_headpho;
        public String user_headpho;
        public String user_sex;
        /**
         * Same unboxing rule as MyRankingBean.is_living: it is null when unset.
         */
        public Integer is_living;

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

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

        public String getAnchor_userid() {
            return anchor_userid;
        }

        public void setAnchor_userid(String anchor_userid) {
            this.anchor_userid = anchor_userid;
        }

        public String getAnchor_nickname() {
            return anchor_nickname;
        }

        public void setAnchor_nickname(String anchor_nickname) {
            this.anchor_nickname = anchor_nickname;
        }

        public String getAnchor_sex() {
            return anchor_sex;
        }

        public void setAnchor_sex(String anchor_sex) {
            this.anchor_sex = anchor_sex;
        }

        public String getAnchor_headpho() {
            return anchor_headpho;
        }

        public void setAnchor_headpho(String anchor_headpho) {
            this.anchor_headpho = anchor_headpho;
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

        public Integer getIs_living() {
            return is_living;
        }

        public void setIs_living(Integer is_living) {
            this.is_living = is_living;
        }
    }
}
