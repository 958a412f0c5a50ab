/*
 * Holds a user's profile as seven strings (three head-photo values, sex, nickname, city and
 * invite_num) that Gson fills by their @SerializedName keys. The class can also cross Android
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor, which CREATOR
 * uses, copy all seven strings in one fixed order.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewUserInfo implements Parcelable {
    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    @SerializedName("smallheadpho")
    public String smallheadpho = "";

    @SerializedName("sex")
    public String sex = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("city")
    public String city = "";

    @SerializedName("invite_num")
    public String invite_num = "";

    /**
     * Sets five of the seven fields. midleheadpho and smallheadpho keep their empty-string
     * defaults.
     */
    public NewUserInfo(String headpho, String sex, String nickname, String city, String invite_num) {
        this.headpho = headpho;
        this.sex = sex;
        this.nickname = nickname;
        this.city = city;
        this.invite_num = invite_num;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in NewUserInfo(Parcel). Changing one side
        // without the other would put each value into the wrong field.
        dest.writeString(this.headpho);
        dest.writeString(this.midleheadpho);
        dest.writeString(this.smallheadpho);
        dest.writeString(this.sex);
        dest.writeString(this.nickname);
        dest.writeString(this.city);
        dest.writeString(this.invite_num);
    }

    public NewUserInfo() {
    }



    public NewUserInfo(Parcel in) {
        this.headpho = in.readString();
        this.midleheadpho = in.readString();
        this.smallheadpho = in.readString();
        this.sex = in.readString();
        this.nickname = in.readString();
        this.city = in.readString();
        this.invite_num = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel source) {
            return new NewUserInfo(source);
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };
}
