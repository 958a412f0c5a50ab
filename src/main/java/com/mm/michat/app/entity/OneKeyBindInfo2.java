/*
 * Carries nine string fields of a bind request between Android components through a Parcel.
 * writeToParcel and the Parcel constructor walk the fields in the same fixed order, and CREATOR
 * gives the framework that constructor. Adding, removing or reordering a field therefore means
 * editing both lists together.
 */
package com.mm.michat.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OneKeyBindInfo2 implements Parcelable {

    public String appId;
    public String accessToken;
    public String telecom;
    public String timestamp;
    public String randoms;
    public String sign;
    public String version;
    public String device;
    /**
     * Unlike the other eight fields, token has no getter or setter and is reached only as a public
     * field. It is still written and read as the last parcel entry.
     */
    public String token;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevice() {
        return device;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setRandoms(String randoms) {
        this.randoms = randoms;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are flattened, since every field
        // is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: the constructor below reads the same nine strings in
        // this sequence. writeString accepts null, and a null reads back as null.
        dest.writeString(this.appId);
        dest.writeString(this.accessToken);
        dest.writeString(this.telecom);
        dest.writeString(this.timestamp);
        dest.writeString(this.randoms);
        dest.writeString(this.sign);
        dest.writeString(this.version);
        dest.writeString(this.device);
        dest.writeString(this.token);
    }

    public OneKeyBindInfo2() {
    }

    /**
     * Each readString takes the next value in write order. A mismatch with writeToParcel would
     * silently shift values into the wrong fields rather than fail.
     */
    public OneKeyBindInfo2(Parcel in) {
        this.appId = in.readString();
        this.accessToken = in.readString();
        this.telecom = in.readString();
        this.timestamp = in.readString();
        this.randoms = in.readString();
        this.sign = in.readString();
        this.version = in.readString();
        this.device = in.readString();
        this.token = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an instance and newArray to size arrays,
     * whose slots start as null.
     */
    public static final Creator<OneKeyBindInfo2> CREATOR = new Creator<OneKeyBindInfo2>() {
        @Override
        public OneKeyBindInfo2 createFromParcel(Parcel source) {
            return new OneKeyBindInfo2(source);
        }

        @Override
        public OneKeyBindInfo2[] newArray(int size) {
            return new OneKeyBindInfo2[size];
        }
    };
}
