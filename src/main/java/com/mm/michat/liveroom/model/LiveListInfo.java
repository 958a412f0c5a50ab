/*
 * Describes one live list entry that Gson can map from JSON and that Android can pass between
 * components as a Parcelable. Each JSON key is bound through @SerializedName. writeToParcel and
 * the Parcel constructor must move the fields in exactly the same order and with the same types,
 * after the AdBaseBean part handled by super. CREATOR rebuilds instances through that constructor.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.entity.AdBaseBean;

public class LiveListInfo extends AdBaseBean {

    @SerializedName("age")
    public String age;
    @SerializedName("anchor")
    public String anchor;
    @SerializedName("clear_mode")
    public String clear_mode;
    @SerializedName("cover_img")
    public String cover_img;
    @SerializedName("header")
    public String header;
    @SerializedName("hold_time")
    public int hold_time;
    @SerializedName("isfollow")
    public String isfollow;
    @SerializedName("is_live")
    public boolean is_live = true;// 是否能播放flv
    @SerializedName("location_area")
    public String location_area;
    @SerializedName("look_num")
    public String look_num;
    @SerializedName("nick_name")
    public String nick_name = "";
    @SerializedName("room_id")
    public String room_id;
    @SerializedName("sex")
    public String sex;
    @SerializedName("start_time")
    public long start_time;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;          //1.直播间 2.视频房 3.音频房 4.游戏房
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("video_cover_url")
    public String video_cover_url;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("gethongbao")
    public int gethongbao;
    @SerializedName("linkStatus")
    public int linkStatus; //1--是连麦
    @SerializedName("popup")
    public String popup;  //弹窗内容以：‘英文冒号’分割。前者代表是否开启这个功能，后者代表小弹窗的内容。若没有任何内容代表没这个功能

    /**
     * hour_rank_mark and isshow are not written to the parcel, so a copy rebuilt from a Parcel
     * holds their initial values "" and "0", whatever the sender had.
     */
    @SerializedName("hour_rank_mark")
    public String hour_rank_mark = ""; //主播小时排行榜名次
    public String isshow = "0";// 0 不显示 1显示

    /**
     * Because this no-arg constructor exists, Gson builds objects through it, so initializers such
     * as is_live = true and nick_name = "" remain for keys absent from the JSON.
     */
    public LiveListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(this.is_live ? 1 : 0);
        dest.writeString(this.usernum);
        dest.writeString(this.anchor);
        dest.writeString(this.header);
        dest.writeString(this.nick_name);
        dest.writeString(this.sex);
        dest.writeString(this.title);
        dest.writeString(this.room_id);
        dest.writeString(this.cover_img);
        dest.writeString(this.location_area);
        dest.writeString(this.age);
        dest.writeString(this.look_num);
        dest.writeString(this.isfollow);
        dest.writeString(this.type);
        dest.writeString(this.video_cover_url);
        dest.writeString(this.video_url);
        dest.writeInt(this.gethongbao);
        dest.writeInt(this.linkStatus);
        dest.writeInt(this.hold_time);
        dest.writeLong(this.start_time);
        dest.writeString(this.clear_mode);
        dest.writeString(this.popup);
    }

    public LiveListInfo(Parcel in) {
        // Must come first so the AdBaseBean fields are read from the same position that
        // super.writeToParcel wrote them to.
        super(in);
        this.is_live = in.readInt() == 1;
        // readString returns null when null was written, so usernum and nick_name can end up null
        // despite their "" initializers.
        this.usernum = in.readString();
        this.anchor = in.readString();
        this.header = in.readString();
        this.nick_name = in.readString();
        this.sex = in.readString();
        this.title = in.readString();
        this.room_id = in.readString();
        this.cover_img = in.readString();
        this.location_area = in.readString();
        this.age = in.readString();
        this.look_num = in.readString();
        this.isfollow = in.readString();
        this.type = in.readString();
        this.video_cover_url = in.readString();
        this.video_url = in.readString();
        this.gethongbao = in.readInt();
        this.linkStatus = in.readInt();
        // hold_time is read as an int and start_time as a long, matching writeInt and writeLong; a
        // mismatched width would shift every later field.
        this.hold_time = in.readInt();
        this.start_time = in.readLong();
        this.clear_mode = in.readString();
        this.popup = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to unparcel the class; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<LiveListInfo> CREATOR = new Parcelable.Creator<LiveListInfo>() {
        @Override
        public LiveListInfo createFromParcel(Parcel source) {
            return new LiveListInfo(source);
        }

        @Override
        public LiveListInfo[] newArray(int size) {
            return new LiveListInfo[size];
        }
    };
}
