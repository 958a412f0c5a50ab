/*
 * Holds both sides of a ranking call in one object. The request fields anchor, room_id, datatype,
 * timetype and page_num have getters and setters. The answer fields errno, content, data,
 * my_ranking, total_num and sum_money are public but only have getters here. DataBean is one
 * ranked member, and MyRankingBean is the caller's own entry.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * Request and answer of the room ranking: what to rank (anchor, room, data and time type, page) and the ranked members, the caller's own ranking and the totals.
 */
public class LiveRankReqParam {
    /**
     * errno and content are the answer's status fields, kept apart from the request fields in the
     * same object.
     */
    public int errno;
    public String content;
    public String anchor;
    public String room_id;
    /**
     * datatype and timetype are strings sent as they are. This class gives them no meaning.
     */
    public String datatype;
    public String timetype;
    /**
     * The page of the ranking to request.
     */
    public int page_num;
    /**
     * The ranked members of the requested page, in the order the answer gives them.
     */
    public List<DataBean> data;
    public MyRankingBean my_ranking;
    public int total_num;
    /**
     * A string, like the members' counts, so parse it before any arithmetic.
     */
    public String sum_money;

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MyRankingBean getMy_ranking() {
        return my_ranking;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getSum_money() {
        return sum_money;
    }

    /**
     * A ranked member: who, and the points (num) or charm (jifen) counted.
     */
    public static class DataBean {
        public String userid;
        public String nickname;
        public String usernum;
        public String headpho;
        public String age;
        public String sex;
        /**
         * num and jifen are strings, so callers must parse them before comparing or summing.
         */
        public String num;
        public String jifen;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsernum() {
            return usernum;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getNum() {
            return num;
        }

        public String getJifen() {
            return jifen;
        }
    }

    /**
     * The caller's own place (-1 when unranked) and how much is missing to the place before.
     */
    public static class MyRankingBean {
        public String nickname;
        public String headpho;
        public String sex;
        public String num;
        public String jifen;
        public String promote_num;
        public String promote_jifen;
        /**
         * The only numeric field in this class. Check it against -1 before showing a place.
         */
        public int ranking;

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }

        public String getNum() {
            return num;
        }

        public String getJifen() {
            return jifen;
        }

        public String getPromote_num() {
            return promote_num;
        }

        public String getPromote_jifen() {
            return promote_jifen;
        }

        public int getRanking() {
            return ranking;
        }
    }
}
