/*
 * Carries the data for a share action: a body text, a title, image, page and music links, an
 * inline image string, a type, a scene, and the wx_ and qq_ id and key fields. Gson parses it from
 * JSON, and it is sent across components as a Parcelable. writeToParcel and ShareInfo(Parcel) move
 * twelve strings in one fixed order that must match exactly, or every later field is read into the
 * wrong member.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 分享数据实体
 */

public class ShareInfo implements Parcelable {

    public ShareInfo() {
    }

    @SerializedName("body")
    public String body;

    @SerializedName("title")
    public String title;

    @SerializedName("imgurl")
    public String imgurl;

    @SerializedName("wx_shareappid")
    public String wx_shareappid;

    @SerializedName("wx_shareapp_key")
    public String wx_shareapp_key;

    @SerializedName("qq_shareappid")
    public String qq_shareappid;

    @SerializedName("qq_shareapp_key")
    public String qq_shareapp_key;

    @SerializedName("url")
    public String url;
    @SerializedName("Base64img")
    public String Base64img;
    @SerializedName("type")
    public String type;
    /**
     * scene has no SerializedName and starts as an empty string. Gson fills it only from a JSON
     * key named scene.
     */
    public String scene="";

    @SerializedName("musicurl")
    public String musicurl;


    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(body);
        parcel.writeString(title);
        parcel.writeString(imgurl);
        parcel.writeString(wx_shareappid);
        parcel.writeString(wx_shareapp_key);
        parcel.writeString(qq_shareappid);
        parcel.writeString(qq_shareapp_key);
        parcel.writeString(url);
        // type is written before Base64img, unlike the declaration order. The Parcel constructor
        // reads in this same order, so the two methods must change together.
        parcel.writeString(type);
        parcel.writeString(Base64img);
        parcel.writeString(musicurl);
        parcel.writeString(scene);
    }

    public ShareInfo(Parcel in) {
        this.body = in.readString();
        this.title = in.readString();
        this.imgurl = in.readString();
        this.wx_shareappid = in.readString();
        this.wx_shareapp_key = in.readString();
        this.qq_shareappid = in.readString();
        this.qq_shareapp_key = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.Base64img = in.readString();
        this.musicurl = in.readString();
        this.scene = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
