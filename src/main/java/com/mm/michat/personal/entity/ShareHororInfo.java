/*
 * Carries a shared medal's eight strings across a Parcel, written and read one by one in a fixed
 * order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A medal (honor) shared to a friend in a chat message: whose medal, which one, its picture, the
 * sender and the text typed with it.
 */
public class ShareHororInfo implements Parcelable {
    public String userid;
    public String nickname;
    public String headpho;
    public String honorid;
    public String honorname;
    public String honorurl;
    public String sendid;
    public String inputtext;

    /**
     * Leaves every field null for the sender to fill before writing.
     */
    public ShareHororInfo() {
    }

    /**
     * The order here must match writeToParcel exactly: userid, nickname, headpho, honorid,
     * honorname, honorurl, sendid, inputtext. A new field has to be added at the same place on
     * both sides, or the fields after it are read into the wrong names.
     */
    protected ShareHororInfo(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        headpho = in.readString();
        honorid = in.readString();
        honorname = in.readString();
        honorurl = in.readString();
        sendid = in.readString();
        inputtext = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(headpho);
        dest.writeString(honorid);
        dest.writeString(honorname);
        dest.writeString(honorurl);
        dest.writeString(sendid);
        dest.writeString(inputtext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel builds each object through the Parcel constructor; newArray only allocates.
     */
    public static final Creator<ShareHororInfo> CREATOR = new Creator<ShareHororInfo>() {
        @Override
        public ShareHororInfo createFromParcel(Parcel in) {
            return new ShareHororInfo(in);
        }

        @Override
        public ShareHororInfo[] newArray(int size) {
            return new ShareHororInfo[size];
        }
    };
}
