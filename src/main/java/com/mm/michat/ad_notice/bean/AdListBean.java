/*
 * Plain data holder for a response with two string settings, a numeric errno, a content string and
 * a list of entries. Each entry carries image, URL, title and type strings plus an optional
 * DataBean that pairs a sender's and a receiver's user details. Every field is public and also has
 * a getter and setter that read and write the same field, so both routes see the same state.
 * Nothing here validates, converts or defaults any value.
 */
package com.mm.michat.ad_notice.bean;

import java.util.List;


public class AdListBean {


    /**
     * keep_time and req_interval are kept as strings; nothing here parses or range-checks them, so
     * a caller that needs a number must parse it and handle null or non-numeric text itself.
     */
    public String keep_time;
    public String req_interval;
    /**
     * errno is a primitive int, so it reads 0 when never set; through this class a caller cannot
     * tell a missing value from an explicit 0.
     */
    public int errno;
    public String content;
    /**
     * Stays null until assigned; an empty list and a null list are both possible and mean
     * different things to a caller that iterates without a check.
     */
    public List<DataBeanX> data;

    public String getKeep_time() {
        return keep_time;
    }

    public void setKeep_time(String keep_time) {
        this.keep_time = keep_time;
    }

    public String getReq_interval() {
        return req_interval;
    }

    public void setReq_interval(String req_interval) {
        this.req_interval = req_interval;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * data.
     */
    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One element of data. All of its values are strings, including gift_num, so any count or type
     * comparison is a string comparison unless the caller parses.
     */
    public static class DataBeanX {

        /**
         * Optional nested user pair; it stays null when never set, so readers must check before
         * reaching from_user_info or to_user_info.
         */
        public DataBean data;
        public String gift_num;
        public String exchange_img;
        public String title;
        public String title_2;
        public String title_1;
        public String button_img;
        public String right_url;
        /**
         * Separate from the outer AdListBean.keep_time; setting one leaves the other unchanged.
         */
        public String keep_time;
        public String type;
        public String name;
        public String img;
        public String gift_img;
        public String line_img;
        public String jump_url;
        public String icon_img;
        public String exchange_url;
        public String sub_type;
        public String right_img;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getExchange_img() {
            return exchange_img;
        }

        public void setExchange_img(String exchange_img) {
            this.exchange_img = exchange_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_2() {
            return title_2;
        }

        public void setTitle_2(String title_2) {
            this.title_2 = title_2;
        }

        public String getTitle_1() {
            return title_1;
        }

        public void setTitle_1(String title_1) {
            this.title_1 = title_1;
        }

        public String getButton_img() {
            return button_img;
        }

        public void setButton_img(String button_img) {
            this.button_img = button_img;
        }

        public String getRight_url() {
            return right_url;
        }

        public void setRight_url(String right_url) {
            this.right_url = right_url;
        }

        public String getKeep_time() {
            return keep_time;
        }

        public void setKeep_time(String keep_time) {
            this.keep_time = keep_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public String getLine_img() {
            return line_img;
        }

        public void setLine_img(String line_img) {
            this.line_img = line_img;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public String getExchange_url() {
            return exchange_url;
        }

        public void setExchange_url(String exchange_url) {
            this.exchange_url = exchange_url;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getRight_img() {
            return right_img;
        }

        public void setRight_img(String right_img) {
            this.right_img = right_img;
        }

        /**
         * Holds the two user records of an entry as distinct types, so a sender record cannot be
         * assigned where a receiver record is expected.
         */
        public static class DataBean {

            public FromUserInfoBean from_user_info;
            public ToUserInfoBean to_user_info;

            public FromUserInfoBean getFrom_user_info() {
                return from_user_info;
            }

            public void setFrom_user_info(FromUserInfoBean from_user_info) {
                this.from_user_info = from_user_info;
            }

            public ToUserInfoBean getTo_user_info() {
                return to_user_info;
            }

            public void setTo_user_info(ToUserInfoBean to_user_info) {
                this.to_user_info = to_user_info;
            }

            /**
             * Sender details; it has the same fields as ToUserInfoBean plus icon.
             */
            public static class FromUserInfoBean {

                public String room_id;
                public String headpho;
                public String icon;
                /**
                 * is_follow is a string rather than a boolean, so any flag check depends on the
                 * exact text the caller compares against.
                 */
                public String is_follow;
                public String userid;
                public String nickname;
                public String sex;

                public String getRoom_id() {
                    return room_id;
                }

                public void setRoom_id(String room_id) {
                    this.room_id = room_id;
                }

                public String getHeadpho() {
                    return headpho;
                }

                public void setHeadpho(String headpho) {
                    this.headpho = headpho;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getIs_follow() {
                    return is_follow;
                }

                public void setIs_follow(String is_follow) {
                    this.is_follow = is_follow;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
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
            }

            /**
             * Receiver details; same fields as FromUserInfoBean except that there is no icon.
             */
            public static class ToUserInfoBean {

                public String room_id;
                public String nickname;
                public String is_follow;
                public String userid;
                public String headpho;
                public String sex;

                public String getRoom_id() {
                    return room_id;
                }

                public void setRoom_id(String room_id) {
                    this.room_id = room_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getIs_follow() {
                    return is_follow;
                }

                public void setIs_follow(String is_follow) {
                    this.is_follow = is_follow;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getHeadpho() {
                    return headpho;
                }

                public void setHeadpho(String headpho) {
                    this.headpho = headpho;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }
        }
    }
}
