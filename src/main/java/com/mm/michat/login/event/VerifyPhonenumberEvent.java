/*
 * Carries an is_setinfo string and a loginmode string and can be sent through a Parcel.
 * writeToParcel writes is_setinfo and then loginmode, and the Parcel constructor, which CREATOR
 * uses, reads them back in that order.
 */
package com.mm.michat.login.event;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyPhonenumberEvent implements Parcelable {
    public String is_setinfo = "2";

    public String loginmode;

    /**
     * Replaces the "2" field default with the given value. loginmode stays null until setLoginmode
     * is called.
     */
    public VerifyPhonenumberEvent(String setinfo) {
        this.is_setinfo = setinfo;
    }

    public String getIs_setinfo() {
        return is_setinfo;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setIs_setinfo(String is_setinfo) {
        this.is_setinfo = is_setinfo;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.is_setinfo);
        dest.writeString(this.loginmode);
    }

    /**
     * Both values are read in the order writeToParcel wrote them, so any reordering must change
     * both methods.
     */
    public VerifyPhonenumberEvent(Parcel in) {
        this.is_setinfo = in.readString();
        this.loginmode = in.readString();
    }

    public static final Parcelable.Creator<VerifyPhonenumberEvent> CREATOR = new Parcelable.Creator<VerifyPhonenumberEvent>() {
        @Override
        public VerifyPhonenumberEvent createFromParcel(Parcel source) {
            return new VerifyPhonenumberEvent(source);
        }

        @Override
        public VerifyPhonenumberEvent[] newArray(int size) {
            return new VerifyPhonenumberEvent[size];
        }
    };
}
