/*
 * Carries the two strings a push tap leads to, a user id and a link. It implements Parcelable so
 * it can travel in an Intent or a Bundle. CREATOR rebuilds it through the Parcel constructor.
 */
package com.mm.michat.impush;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a tapped push message opens: a user's chat (userid) or a link (shortLink).
 */
public class PushBean implements Parcelable {
    public String userid;
    public String shortLink;

    public PushBean() {
    }

    /**
     * Must read in the same order writeToParcel writes, userid then shortLink. Changing only one
     * side would swap the two fields.
     */
    public PushBean(Parcel in) {
        userid = in.readString();
        shortLink = in.readString();
    }

    public String getUserid() {
        return userid;
    }

    public String getShortLink() {
        return shortLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(shortLink);
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    @Override
    public String toString() {
        // Either field prints as null when unset.
        return "PushBean{userid=" + userid + ", shortLink=" + shortLink + "}";
    }
}
