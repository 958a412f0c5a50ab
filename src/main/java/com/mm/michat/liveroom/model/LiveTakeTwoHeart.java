/*
 * Carries a room id, a user id and an int type through an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTakeTwoHeart implements Parcelable {

    public String roomId;
    public String userId;
    /**
     * The -1 default holds only for the no-arg constructor, because the Parcel constructor
     * overwrites it.
     */
    public int type = -1;




    public static final Creator<LiveTakeTwoHeart> CREATOR = new Creator<LiveTakeTwoHeart>() {
        @Override
        public LiveTakeTwoHeart createFromParcel(Parcel in) {
            return new LiveTakeTwoHeart(in);
        }

        @Override
        public LiveTakeTwoHeart[] newArray(int size) {
            return new LiveTakeTwoHeart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is userId, roomId, then type. Swapping these writes without changing the
        // reads would swap the two ids after unparceling.
        dest.writeString(userId);
        dest.writeString(roomId);
        dest.writeInt(type);
    }

    public LiveTakeTwoHeart(){
    }

    public LiveTakeTwoHeart(Parcel in) {
        userId = in.readString();
        roomId = in.readString();
        type = in.readInt();

    }
}
