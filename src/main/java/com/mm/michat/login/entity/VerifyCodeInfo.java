/*
 * Carries a phone number, its zone and a udid, with getters and setters, and passes them between
 * Android components as a Parcelable. writeToParcel writes phone, zone and udid in that order.
 * Both readFromParcel and the Parcel constructor read them back in that same order.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyCodeInfo implements Parcelable {

    public String phone;
    public String zone;
    public String udid;

    public VerifyCodeInfo(String phone, String zone, String udid) {
        this.phone = phone;
        this.zone = zone;
        this.udid = udid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUdid() {
        return udid;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Overwrites the fields of an existing instance from a Parcel, using the same phone, zone,
     * udid order that writeToParcel uses.
     */
    public void readFromParcel(Parcel source) {
        phone = source.readString();
        zone = source.readString();
        udid = source.readString();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(zone);
        dest.writeString(udid);
    }

    public static final Creator<VerifyCodeInfo> CREATOR = new Creator<VerifyCodeInfo>() {
        @Override
        public VerifyCodeInfo createFromParcel(Parcel source) {
            return new VerifyCodeInfo(source);
        }

        @Override
        public VerifyCodeInfo[] newArray(int size) {
            return new VerifyCodeInfo[size];
        }
    };

    /**
     * CREATOR uses this constructor. A field that was written as null comes back as null.
     */
    public VerifyCodeInfo(Parcel source) {
        this.phone = source.readString();
        this.zone = source.readString();
        this.udid = source.readString();
    }
}
