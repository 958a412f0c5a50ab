/*
 * Holds an error number, a content string, a nested DataBean, and user, room, send type, total,
 * count and countdown values, all of these last as Strings. The nested DataBean mixes int and
 * String fields and uses Gson's SerializedName to bind the JSON key num to its Java field numX.
 * Apart from that one annotation, Gson matches fields by their Java names under its default naming
 * policy, so renaming a field changes the key it reads and writes.
 */
package com.mm.michat.zego.model;

import com.google.gson.annotations.SerializedName;

public class SendRedEnvelopesEntity {

    /**
     * When a key is missing from the parsed JSON, errno stays 0 and each String stays null.
     */
    public int errno;
    public String content;
    public DataBean data;
    public String user_id;
    public String room_id;
    public String send_type;
    /**
     * total, num and count_down are Strings, so any arithmetic on them needs a parse first.
     */
    public String total;
    public String num;
    public String count_down;

    public String getContent() {
        return content;
    }

    public String getCount_down() {
        return count_down;
    }

    public DataBean getData() {
        return data;
    }

    public int getErrno() {
        return errno;
    }

    public String getNum() {
        return num;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSend_type() {
        return send_type;
    }

    public String getTotal() {
        return total;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static class DataBean {

        /**
         * hongbaoid is an int, as in RobEnvelopesEntity.DataBean, but userid is a String here and
         * an int there.
         */
        public int hongbaoid;
        public String userid;
        public String goldcoin;
        public String jifen;
        /**
         * Gson reads and writes this field under the key num, while getNumX and setNumX use the
         * Java name numX.
         */
        @SerializedName("num")
        public String numX;
        public int type;
        /**
         * creat_time, start_time and end_time are ints here, while keep_time and countdown are
         * Strings; RedEnvelopesEntity.HongbaoBean holds start_time and end_time as Strings, so
         * those values cannot be copied across without conversion.
         */
        public int creat_time;
        public int start_time;
        public int end_time;
        public String gotourl;
        public String keep_time;
        public String roomid;
        public String countdown;

        public String getCountdown() {
            return countdown;
        }

        public int getCreat_time() {
            return creat_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public String getGoldcoin() {
            return goldcoin;
        }

        public String getGotourl() {
            return gotourl;
        }

        public int getHongbaoid() {
            return hongbaoid;
        }

        public String getJifen() {
            return jifen;
        }

        public String getKeep_time() {
            return keep_time;
        }

        public String getNumX() {
            return numX;
        }

        public String getRoomid() {
            return roomid;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getType() {
            return type;
        }

        public String getUserid() {
            return userid;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setCreat_time(int creat_time) {
            this.creat_time = creat_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setGoldcoin(String goldcoin) {
            this.goldcoin = goldcoin;
        }

        public void setGotourl(String gotourl) {
            this.gotourl = gotourl;
        }

        public void setHongbaoid(int hongbaoid) {
            this.hongbaoid = hongbaoid;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public void setKeep_time(String keep_time) {
            this.keep_time = keep_time;
        }

        public void setNumX(String numX) {
            this.numX = numX;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
