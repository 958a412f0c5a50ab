/*
 * Holds an error number, a content string, user, room and envelope ids, and a nested DataBean with
 * four int fields, all exposed through plain getters and setters. Unlike RedEnvelopesEntity it
 * does not implement Parcelable, so it cannot be written to a Parcel as a Parcelable.
 */
package com.mm.michat.zego.model;

public class RobEnvelopesEntity {

    /**
     * errno is 0 and the String fields are null until they are set.
     */
    public int errno;
    public String content;
    public DataBean data;
    public String user_id;
    public String room_id;
    public String envelopes_id;

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public int getErrno() {
        return errno;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static class DataBean {

        /**
         * Every field here is an int, so hongbaoid and userid are numbers, while
         * RedEnvelopesEntity.HongbaoBean keeps hongbaoid as a String and the outer class keeps
         * user_id as a String; moving values between them needs an explicit parse or format.
         */
        public int hongbaoid;
        public int price;
        public int sum;
        public int userid;

        public int getHongbaoid() {
            return hongbaoid;
        }

        public int getPrice() {
            return price;
        }

        public int getSum() {
            return sum;
        }

        public int getUserid() {
            return userid;
        }

        public void setHongbaoid(int hongbaoid) {
            this.hongbaoid = hongbaoid;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
