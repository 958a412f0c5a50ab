/*
 * Models a response that carries content text, an errno code and a DataBean holding one user's
 * profile fields, flags and a nested VipInfoBean. Values pass through unchanged: each getter
 * returns its field and each setter overwrites it, with no parsing or range checks. Profile values
 * such as age and userid are strings, while the is_ flags are ints that read 0 whenever they were
 * never set.
 */
package com.mm.michat.zego.model;

public class LiveCheckUserInfoEntity {

    public DataBean data;
    public String content;
    public int errno;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean {

        public String headpho;
        public String   nickname;
        public String  sex;
        public String  location_area;
        /**
         * age is text, not a number, so comparing or sorting by it needs an explicit parse by the
         * caller; an empty or missing value stays as it is.
         */
        public String age;
        public String  userid;
        public String  memotext;
        /**
         * These int flags get no default beyond Java's 0, and nothing in this class tests them, so
         * the meaning of each value is set by whatever code fills or reads them.
         */
        public int is_message;
        public int is_anchor;
        public int is_follow;
        /**
         * vip_info is a nested object and stays null if never assigned, so callers that reach its
         * colour fields must check it first.
         */
        public VipInfoBean vip_info;
        public int is_housekeeper;

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLocation_area() {
            return location_area;
        }

        public void setLocation_area(String location_area) {
            this.location_area = location_area;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMemotext() {
            return memotext;
        }

        public void setMemotext(String memotext) {
            this.memotext = memotext;
        }

        public int getIs_message() {
            return is_message;
        }

        public void setIs_message(int is_message) {
            this.is_message = is_message;
        }

        public int getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(int is_anchor) {
            this.is_anchor = is_anchor;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipInfoBean vip_info) {
            this.vip_info = vip_info;
        }

        public int getIs_housekeeper() {
            return is_housekeeper;
        }

        public void setIs_housekeeper(int is_housekeeper) {
            this.is_housekeeper = is_housekeeper;
        }

        /**
         * Holds four string values named red, blue, yellow and purple with plain accessors; none
         * has a default, so each is null until set.
         */
        public static class VipInfoBean {

            public String red;
            public String blue;
            public String yellow;
            public String purple;

            public String getRed() {
                return red;
            }

            public void setRed(String red) {
                this.red = red;
            }

            public String getBlue() {
                return blue;
            }

            public void setBlue(String blue) {
                this.blue = blue;
            }

            public String getYellow() {
                return yellow;
            }

            public void setYellow(String yellow) {
                this.yellow = yellow;
            }

            public String getPurple() {
                return purple;
            }

            public void setPurple(String purple) {
                this.purple = purple;
            }
        }
    }
}
