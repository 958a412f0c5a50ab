/*
 * Groups guardians by tier with two lists read side by side by index. The GuardListData rows are
 * Parcelable, and UserGuardListBean's tiers reuse them as their arr rows.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's guardians by tier: title[i] names the tier ("青铜", "白银", ...) whose guardians are
 * list[i].
 */
public class MyGuardListContentModel {
    public List<String> title;
    public List<ArrayList<GuardListData>> list;

    public static class GuardListData implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;

        public GuardListData() {
        }

        /**
         * Reads the strings in the order writeToParcel writes them: userid, nickname, headpho. A
         * Parcel carries no field names, so reordering one side only would swap the values.
         */
        protected GuardListData(Parcel in) {
            userid = in.readString();
            nickname = in.readString();
            headpho = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(headpho);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createFromParcel goes through the Parcel constructor; newArray only allocates an array
         * of nulls.
         */
        public static final Creator<GuardListData> CREATOR = new Creator<GuardListData>() {
            @Override
            public GuardListData createFromParcel(Parcel in) {
                return new GuardListData(in);
            }

            @Override
            public GuardListData[] newArray(int size) {
                return new GuardListData[size];
            }
        };
    }
}
