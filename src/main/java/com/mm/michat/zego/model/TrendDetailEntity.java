/*
 * Holds a decoded reply that lists discussion entries: errno and content describe the outcome,
 * discussCount is a separate integer, and data is the list of entries. Each DataBean entry has the
 * fields blog_id, content, id, replyto_userid, dateline and discuss_time, plus userid, user_name,
 * user_head, user_age and user_sex for its author. Every entry field is a String, including ids,
 * age and times, so callers must parse them before doing arithmetic or comparing them as numbers
 * or times.
 */
package com.mm.michat.zego.model;

import java.util.List;

public class TrendDetailEntity {

    public String content;
    /**
     * discussCount is stored apart from data and is never derived from it, so it need not equal
     * data.size().
     */
    public int discussCount;
    public int errno;
    /**
     * Stays null until set. getData returns this same reference and setData stores the caller's
     * list, so changes made through either are shared.
     */
    public List<DataBean> data;
    public String getContent() {
        return content;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String blog_id;
        public String content;
        public String dateline;
        public String discuss_time;
        public String id;
        public String replyto_userid;
        /**
         * Age is kept as text; a missing or non-numeric value stays a String here and only fails
         * where a caller parses it.
         */
        public String user_age;
        public String user_head;
        public String user_name;
        public String user_sex;
        public String userid;

        public String getBlog_id() {
            return blog_id;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDiscuss_time() {
            return discuss_time;
        }

        public String getId() {
            return id;
        }

        public String getReplyto_userid() {
            return replyto_userid;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public String getUserid() {
            return userid;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDiscuss_time(String discuss_time) {
            this.discuss_time = discuss_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReplyto_userid(String replyto_userid) {
            this.replyto_userid = replyto_userid;
        }

        public void setUser_age(String user_age) {
            this.user_age = user_age;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
