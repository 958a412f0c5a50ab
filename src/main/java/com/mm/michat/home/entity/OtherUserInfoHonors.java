/*
 * An honor record parsed by Gson and passed between components as a Parcel that holds its JSON
 * string.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * An honor (medal): whether the user owns it, its progress and the gifts that light it.
 */
public class OtherUserInfoHonors implements Parcelable {
    public String id;
    public String name;
    public String desc;
    public String reward;
    public String image;
    public String image_owner;
    public String is_own;
    public String ishide;
    public String usercount;
    public String expirytime;
    /**
     * Gson reads the numeric fields from JSON numbers, and any that is absent from the JSON stays
     * 0.
     */
    public int percent;
    public int field;
    public int gift_hidden;
    public long refresh_max;
    public long refresh_mini;
    public List<GiftsListsInfo.GiftBean> giftinfo;
    public List<GiftContributeBean> honorList;

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelled as its JSON form
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything, including giftinfo and honorList, goes into one string, so their element
        // types need no Parcelable of their own.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel source) {
            // Each read builds a new object from the string, never the instance that was written.
            return new Gson().fromJson(source.readString(), OtherUserInfoHonors.class);
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };

    /**
     * A plain Gson type for one contributor, carried within the honor's JSON.
     */
    public static class GiftContributeBean {
        public String nickname;
        public String headpho;
        public int percent;
    }
}
