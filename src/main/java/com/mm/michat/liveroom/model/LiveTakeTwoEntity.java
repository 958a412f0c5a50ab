/*
 * Describes one host and the stream a viewer plays, through plain getters and setters over public
 * fields. urlValid is the only field with a default. It is true at creation, so a new entry counts
 * as playable until setUrlValid(false) marks its push_url as not playing.
 */
package com.mm.michat.liveroom.model;

/**
 * A host open for video chat and the stream the viewer tab plays, and whether its address still plays.
 */
public class LiveTakeTwoEntity {
    public String userid;
    public String room_id;
    public String nickname;
    public String headpho;
    public String age;
    /**
     * price and age are strings, so parse them before any arithmetic.
     */
    public String price;
    public String memosound;
    /**
     * The address the viewer tab plays. Whether it still plays is kept separately in urlValid.
     */
    public String push_url;
    public boolean urlValid = true;

    public boolean getUrlValid() {
        return urlValid;
    }

    /**
     * Only flips the flag. push_url itself is left unchanged.
     */
    public void setUrlValid(boolean urlValid) {
        this.urlValid = urlValid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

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

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemosound() {
        return memosound;
    }

    public void setMemosound(String memosound) {
        this.memosound = memosound;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }
}
