/*
 * Holds one chat message as plain mutable state: a sender id and nickname, an Ext string, and a
 * nested TextBean with the message body fields such as gift, user, room and timing values. Every
 * field is public and also has a getter and setter that only read or assign it, with no checks, so
 * a direct field write and a setter call behave the same. Unset object fields stay null, and the
 * only int field stays 0.
 */
package com.mm.michat.zego.bean;

public class BullectChatBean {
    /**
     * The field is spelled Ext with a capital E, while getExt and setExt follow bean naming for a
     * property called ext, so code that matches by field name sees Ext and code that matches by
     * accessor sees ext.
     */
    public String Ext;
    public String id;
    public String nickname;
    /**
     * Null until set, so a call such as getText().getType() needs a null check first.
     */
    public TextBean text;

    public String getExt() {
        return Ext;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public TextBean getText() {
        return text;
    }

    public void setExt(String Ext) {
        this.Ext = Ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    /**
     * Static nested, so it can be created without an enclosing BullectChatBean instance. Counts
     * and times other than msg_time are Strings, so arithmetic on gift_num, in_time, out_time or
     * show_time needs a parse first.
     */
    public static class TextBean {
        public String gift_img;
        public String gift_name;
        public String gift_num;
        public String headpho;
        public String icon_img;
        public String img;
        public String in_time;
        /**
         * Held as a String, not a boolean, so tests on it compare text.
         */
        public String is_follow;
        /**
         * The only primitive in this class, so an absent value reads as 0 rather than null, and 0
         * cannot be told apart from a value that was never set.
         */
        public int msg_time;
        public String name;
        public String nick_name;
        public String out_time;
        public String room_id;
        public String sex;
        public String show_time;
        public String title;
        public String type;
        public String userid;

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getImg() {
            return img;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public int getMsg_time() {
            return msg_time;
        }

        public String getName() {
            return name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOut_time() {
            return out_time;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getSex() {
            return sex;
        }

        public String getShow_time() {
            return show_time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIn_time(String in_time) {
            this.in_time = in_time;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public void setMsg_time(int msg_time) {
            this.msg_time = msg_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOut_time(String out_time) {
            this.out_time = out_time;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
