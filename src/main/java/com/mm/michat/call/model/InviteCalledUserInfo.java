/*
 * Carries one invitation between components as a Parcelable and offers getters for the fields the
 * incoming screen reads. The Parcel constructor reads the ints, strings and the long timestamp in
 * exactly the order writeToParcel writes them.
 */
package com.mm.michat.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A simulated video call invitation pushed by the server: who invites, the call id, when it was
 * sent and how many seconds it stays valid. type 0 is an invitation; inviteCallVersion picks the
 * incoming screen.
 */
public class InviteCalledUserInfo implements Parcelable {
    public int type;
    public int callid;
    public String userId;
    public String nickname;
    public String usernum;
    public String headpho;
    public String call_tips;
    public String talent_video_url;
    public long timestamp;
    public int timeout;
    public int inviteCallVersion;

    public InviteCalledUserInfo() {
    }

    /**
     * Reads must match writeToParcel field by field. Adding, removing or reordering a field in one
     * place but not the other shifts every later value.
     */
    protected InviteCalledUserInfo(Parcel in) {
        type = in.readInt();
        callid = in.readInt();
        userId = in.readString();
        nickname = in.readString();
        usernum = in.readString();
        headpho = in.readString();
        call_tips = in.readString();
        talent_video_url = in.readString();
        timestamp = in.readLong();
        timeout = in.readInt();
        inviteCallVersion = in.readInt();
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances; newArray supplies a typed array when
     * arrays are parcelled.
     */
    public static final Creator<InviteCalledUserInfo> CREATOR = new Creator<InviteCalledUserInfo>() {
        @Override
        public InviteCalledUserInfo createFromParcel(Parcel in) {
            return new InviteCalledUserInfo(in);
        }

        @Override
        public InviteCalledUserInfo[] newArray(int size) {
            return new InviteCalledUserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null; writeString and readString carry null through unchanged.
        dest.writeInt(type);
        dest.writeInt(callid);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(usernum);
        dest.writeString(headpho);
        dest.writeString(call_tips);
        dest.writeString(talent_video_url);
        dest.writeLong(timestamp);
        dest.writeInt(timeout);
        dest.writeInt(inviteCallVersion);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    public int getType() {
        return type;
    }

    public String getCall_tips() {
        return call_tips;
    }

    public String getTalent_video_url() {
        return talent_video_url;
    }

    public String getHeadUrl() {
        return headpho;
    }

    public String getNickName() {
        return nickname;
    }

    public String getUserNum() {
        return usernum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Logs only the call id, user id and nickname, leaving out the other fields.
        return "InviteCalledUserInfo{callid=" + callid + ", userId=" + userId + ", nickname=" + nickname + "}";
    }
}
