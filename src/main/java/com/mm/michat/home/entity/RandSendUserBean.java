/*
 * Carries a set of suggested users with a prepared message and a list of greetings to pick from.
 * This class and its nested user class each cross Parcel boundaries as one Gson JSON string,
 * written by writeToParcel and parsed back by their CREATOR.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Suggested users to greet at once, with the greetings offered.
 */
public class RandSendUserBean implements Parcelable {
    public String willmsg;
    public List<String> ofter_hello_msg;
    public List<RandSendUser> data;

    public static class RandSendUser implements Parcelable {
        public String userid;
        public String usernum;
        public String nickname;
        public String smallheadpho;
        public String sex;
        public String age;
        public String area;
        public String memotext;
        /**
         * These flags go into the JSON form with the other fields, so a parcelled copy keeps its
         * selection state.
         */
        public boolean isselect;
        public boolean isCurrent;
        public boolean isEndUser;

        @Override
        public int describeContents() {
            return 0;
        }

        // Parcelled as its JSON form
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), RandSendUser.class);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelled as its JSON form
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson walks the data list itself, so the nested users go out as JSON objects inside this
        // one string, not through their own writeToParcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel source) {
            // Reads back the one string written above and rebuilds the whole tree, users included.
            return new Gson().fromJson(source.readString(), RandSendUserBean.class);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };
}
