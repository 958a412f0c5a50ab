/*
 * Models one live-room chat message exchanged as JSON through Gson. Each field carries
 * @SerializedName with a short wire key, so the JSON uses keys like "h" or "k" while Java code
 * uses the long names. The outer object holds sender identity, message type, text, mount, fan
 * medal and room-close data. It nests a GiftdataBean under "u", a WarningMsgBean under "cc" and a
 * list of WebContent under "a8". Gson writes fields directly by reflection rather than through
 * setters, so setSvg_url, the one setter with logic, only has an effect when code calls it; fields
 * with declared defaults keep them when their key is absent.
 */
package com.mm.michat.liveroom.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.app.MiChatApplication;

import java.util.List;

import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;

/**
 * 类描述：聊天数据封装
 */
public class ChatEntity {
    /**
     * Gift payload nested under the outer key "u". Its wire keys ("a" to "g", then "a2", "a3" and
     * "a5" to "a7") are resolved against this class alone. So "g" here maps to gift_price while
     * the outer class uses "g" for nickname without conflict.
     */
    public static class GiftdataBean {
        @SerializedName(value = "a")
        public String gifturl;
        @SerializedName(value = "b")
        public String userid;
        @SerializedName(value = "c")
        public int count;
        @SerializedName(value = "d")
        public String giftid;
        @SerializedName(value = "e")
        public String name;
        @SerializedName(value = "f")
        public String animaltype;
        @SerializedName(value = "g")
        public long gift_price;
        @SerializedName(value = "a2")
        public String desc;
        @SerializedName(value = "a3")
        public String svg_url;

        /**
         * Both hint counters start at 0, so a gift without key "a5" or "a6" reads as zero;
         * currentDoubleCount below has no initializer but also gets the int default 0.
         */
        @SerializedName(value = "a5")
        public int doubleHintCount = 0;

        @SerializedName(value = "a6")
        public int needDoubleHintCount = 0;

        @SerializedName(value = "a7")
        public int currentDoubleCount;

        public String getAnimaltype() {
            return animaltype;
        }

        public int getCount() {
            return count;
        }

        public int getCurrentDoubleCount() {
            return currentDoubleCount;
        }

        public String getDesc() {
            return desc;
        }

        public int getDoubleHintCount() {
            return doubleHintCount;
        }

        public long getGift_price() {
            return gift_price;
        }

        public String getGiftid() {
            return giftid;
        }

        public String getGifturl() {
            return gifturl;
        }

        public String getName() {
            return name;
        }

        public int getNeedDoubleHintCount() {
            return needDoubleHintCount;
        }

        public String getSvg_url() {
            return svg_url;
        }

        public String getUserid() {
            return userid;
        }

        public void setAnimaltype(String animaltype) {
            this.animaltype = animaltype;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurrentDoubleCount(int currentDoubleCount) {
            this.currentDoubleCount = currentDoubleCount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDoubleHintCount(int doubleHintCount) {
            this.doubleHintCount = doubleHintCount;
        }

        public void setGift_price(long gift_price) {
            this.gift_price = gift_price;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setGifturl(String gifturl) {
            this.gifturl = gifturl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedDoubleHintCount(int needDoubleHintCount) {
            this.needDoubleHintCount = needDoubleHintCount;
        }

        /**
         * Normalises the SVG address in three cases. A non-empty value starting with "http" (which
         * also covers "https") is stored as is. Any other non-empty value, including one starting
         * with upper-case "HTTP" since startsWith is case-sensitive, is passed through
         * CryptoUtils.apply and the result stored. Null or "" becomes "". After this setter
         * svg_url is non-null unless CryptoUtils.apply returns null, but values Gson reads from
         * key "a3" skip all of this.
         */
        public void setSvg_url(String svg_url) {
            if (!TextUtils.isEmpty(svg_url) && svg_url.startsWith("http")) {
                this.svg_url = svg_url;
            } else if (!TextUtils.isEmpty(svg_url)) {
                // The key and the digit table are read from static fields at call time, so the
                // stored result depends on what MiChatApplication.rsaEncryptedKey holds when the
                // setter runs.
                this.svg_url = CryptoUtils.apply(svg_url, MiChatApplication.rsaEncryptedKey,AppKeyConfig.hexDigits);
            } else {
                this.svg_url = "";
            }
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * Debug text covering eleven of the twelve fields; currentDoubleCount is not printed.
         */
        @Override
        public String toString() {
            return "GiftdataBean{" +
                "gifturl='" + gifturl + '\'' +
                ", userid='" + userid + '\'' +
                ", count=" + count +
                ", giftid='" + giftid + '\'' +
                ", name='" + name + '\'' +
                ", animaltype='" + animaltype + '\'' +
                ", gift_price=" + gift_price +
                ", desc='" + desc + '\'' +
                ", svg_url='" + svg_url + '\'' +
                ", doubleHintCount=" + doubleHintCount +
                ", needDoubleHintCount=" + needDoubleHintCount +
                '}';
        }
    }

    /**
     * Warning shown to the user, nested under outer key "cc" with keys "cc1" to "cc7": title,
     * description and button text, each paired with a color string, plus the button background
     * color. Colors stay raw strings; nothing here parses or checks them, and any missing key
     * leaves null.
     */
    public static class WarningMsgBean {
        @SerializedName(value = "cc1")
        public String usertitle;
        @SerializedName(value = "cc2")
        public String usertitlecolor;
        @SerializedName(value = "cc3")
        public String userdescribe;
        @SerializedName(value = "cc4")
        public String userdescribecolor;
        @SerializedName(value = "cc5")
        public String userbutton;
        @SerializedName(value = "cc6")
        public String userbuttoncolor;
        @SerializedName(value = "cc7")
        public String userbuttonbackgroundcolor;

        public String getUserbutton() {
            return userbutton;
        }

        public String getUserbuttonbackgroundcolor() {
            return userbuttonbackgroundcolor;
        }

        public String getUserbuttoncolor() {
            return userbuttoncolor;
        }

        public String getUserdescribe() {
            return userdescribe;
        }

        public String getUserdescribecolor() {
            return userdescribecolor;
        }

        public String getUsertitle() {
            return usertitle;
        }

        public String getUsertitlecolor() {
            return usertitlecolor;
        }

        public void setUserbutton(String userbutton) {
            this.userbutton = userbutton;
        }

        public void setUserbuttonbackgroundcolor(String userbuttonbackgroundcolor) {
            this.userbuttonbackgroundcolor = userbuttonbackgroundcolor;
        }

        public void setUserbuttoncolor(String userbuttoncolor) {
            this.userbuttoncolor = userbuttoncolor;
        }

        public void setUserdescribe(String userdescribe) {
            this.userdescribe = userdescribe;
        }

        public void setUserdescribecolor(String userdescribecolor) {
            this.userdescribecolor = userdescribecolor;
        }

        public void setUsertitle(String usertitle) {
            this.usertitle = usertitle;
        }

        public void setUsertitlecolor(String usertitlecolor) {
            this.usertitlecolor = usertitlecolor;
        }
    }
    /**
     * Sender identity: userid comes from "h" and usernum from "t"; neither has a default, so a
     * message without them leaves null.
     */
    @SerializedName(value = "h")
    public String userid;          //userid
    @SerializedName(value = "t")
    public String usernum;         //usernum

    @SerializedName(value = "g")
    public String nickname;        //昵称

    @SerializedName(value = "i")
    public String headurl;         //用户头像

    /**
     * Message kind from "k"; an absent key leaves the int default 0, and this class attaches no
     * meaning to any value.
     */
    @SerializedName(value = "k")
    public int type;                //消息类型

    /**
     * pointid and pointnickname start as "", so a message that names no one reads as empty text
     * rather than null.
     */
    @SerializedName(value = "l")
    public String pointid = "";    //被点名提示

    @SerializedName(value = "n")
    public String pointnickname = "";//被点名者nickname

    @SerializedName(value = "j")
    public String msgContent;      //信息内容

    /**
     * user_level, guard_id and guard_days are kept as text defaulting to "", not as numbers, so
     * numeric use needs parsing by the reader.
     */
    @SerializedName(value = "m")
    public String user_level ="";     //用户贡献等级
    @SerializedName(value = "o")
    public String guard_id ="";

    @SerializedName(value = "p")
    public String guard_days ="";



    /**
     * Filled only when the JSON carries "u"; otherwise it stays null, so readers must check before
     * use.
     */
    @SerializedName(value = "u")
    public GiftdataBean giftdata;  //礼物对象数据

    @SerializedName(value = "q")
    public String mounts_name ="";   //坐骑的名称

    /**
     * Starts at -1 so a message without "v" can be told apart from one that sends level 0.
     */
    @SerializedName(value = "v")
    public int dan_dazzle = -1;    //弹幕的等级

    /**
     * Null unless the JSON carries "cc".
     */
    @SerializedName(value = "cc")
    public WarningMsgBean warningMsg;       //警告信息数据

    /**
     * Also -1 until key "msg_id" arrives, the only key in this file spelled the same as its Java
     * field.
     */
    @SerializedName(value = "msg_id")
    public long msg_id = -1;             //信息唯一标识

    @SerializedName(value = "a1")
    public String mount_url = "";  //坐骑的URL

    @SerializedName(value = "w")
    public String envelopes_id = "";

    @SerializedName(value = "x")
    public String first_punch = "";

    @SerializedName(value = "y")
    public String fans_medal_name = "";

    /**
     * Unlike the string fields this list defaults to null, not to an empty list, so an absent "a8"
     * must be handled as null.
     */
    @SerializedName(value = "a8")
    public List<WebContent> web_content = null;


    @SerializedName(value = "z")
    public String fans_medal_level = "";

    /**
     * is_close is a string defaulting to "0" when key "c_is" is absent; its value is never
     * converted to a number or boolean here.
     */
    @SerializedName(value = "c_is")
    public String is_close = "0";//房间状态

    @SerializedName(value = "c_room")
    public String close_liveroom = "";//关闭时的房间号

    /**
     * luckycat_type and luckycat_cat_type are strings from keys "lc_type" and "lcc_type",
     * defaulting to "" and stored without checks.
     */
    @SerializedName(value = "lc_type")
    public String luckycat_type = "";

    @SerializedName(value = "lcc_type")
    public String luckycat_cat_type = "";




    public String getClose_liveroom() {
        return close_liveroom;
    }

    public int getDan_dazzle() {
        return dan_dazzle;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFirst_punch() {
        return first_punch;
    }

    public GiftdataBean getGiftdata() {
        return giftdata;
    }

    public String getGuard_days() {
        return guard_days;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getIs_close() {
        return is_close;
    }

    public String getLuckycat_cat_type() {
        return luckycat_cat_type;
    }

    public String getLuckycat_type() {
        return luckycat_type;
    }

    public String getMount_url() {
        return mount_url;
    }

    public String getMounts_name() {
        return mounts_name;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPointid() {
        return pointid;
    }

    public String getPointnickname() {
        return pointnickname;
    }

    public int getType() {
        return type;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsernum() {
        return usernum;
    }

    public WarningMsgBean getWarningMsg() {
        return warningMsg;
    }

    public List<WebContent> getWeb_content() {
        return web_content;
    }

    public void setClose_liveroom(String close_liveroom) {
        this.close_liveroom = close_liveroom;
    }

    public void setDan_dazzle(int dan_dazzle) {
        this.dan_dazzle = dan_dazzle;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public void setFirst_punch(String first_punch) {
        this.first_punch = first_punch;
    }

    public void setGiftdata(GiftdataBean giftdata) {
        this.giftdata = giftdata;
    }

    public void setGuard_days(String guard_days) {
        this.guard_days = guard_days;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIs_close(String is_close) {
        this.is_close = is_close;
    }

    public void setLuckycat_cat_type(String luckycat_cat_type) {
        this.luckycat_cat_type = luckycat_cat_type;
    }

    public void setLuckycat_type(String luckycat_type) {
        this.luckycat_type = luckycat_type;
    }

    public void setMount_url(String mount_url) {
        this.mount_url = mount_url;
    }

    public void setMounts_name(String mounts_name) {
        this.mounts_name = mounts_name;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPointid(String pointid) {
        this.pointid = pointid;
    }

    public void setPointnickname(String pointnickname) {
        this.pointnickname = pointnickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public void setWarningMsg(WarningMsgBean warningMsg) {
        this.warningMsg = warningMsg;
    }

    public void setWeb_content(List<WebContent> web_content) {
        this.web_content = web_content;
    }

    /**
     * One entry of the "a8" list: text from "wc1", color from "wc2" and image address from "wc3".
     * No field has a default, so any missing key leaves null.
     */
    public static class WebContent{

        @SerializedName(value = "wc1")
        public String content;

        @SerializedName(value = "wc2")
        public String  color;

        @SerializedName(value = "wc3")
        public String img_url;

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

}
