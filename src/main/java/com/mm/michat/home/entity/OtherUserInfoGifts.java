package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A gift a user received: the gift, how many, and who sent it.
 */
public class OtherUserInfoGifts implements Parcelable {
    public String id;
    public String name;
    public String url;
    public String price;
    public String num;
    public String mark;
    public List<GiftSendBean> sendUserList;

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelled as its JSON form (the gift wall hands its pages their gifts)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoGifts> CREATOR = new Creator<OtherUserInfoGifts>() {
        @Override
        public OtherUserInfoGifts createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), OtherUserInfoGifts.class);
        }

        @Override
        public OtherUserInfoGifts[] newArray(int size) {
            return new OtherUserInfoGifts[size];
        }
    };

    /**
     * A sender of the gift; handed to the senders' ranking dialog in its arguments.
     */
    public static class GiftSendBean implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;
        public String gender;
        public String num;

        @Override
        public int describeContents() {
            return 0;
        }

        // Parcelled as its JSON form
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<GiftSendBean> CREATOR = new Creator<GiftSendBean>() {
            @Override
            public GiftSendBean createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), GiftSendBean.class);
            }

            @Override
            public GiftSendBean[] newArray(int size) {
                return new GiftSendBean[size];
            }
        };
    }
}
