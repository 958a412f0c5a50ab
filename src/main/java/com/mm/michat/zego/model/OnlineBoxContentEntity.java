/*
 * Carries one content entry, a name, a count and a URL, so it can be passed between Android
 * components as a Parcelable. CREATOR rebuilds instances through the Parcel constructor, which
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineBoxContentEntity implements Parcelable {

    public String name;
    public int num;
    public String url;


    /**
     * Parcel values are read back by position, so this string, int, string order must match
     * writeToParcel; reordering either side shifts values into the wrong fields.
     */
    public OnlineBoxContentEntity(Parcel in) {
        name = in.readString();
        num = in.readInt();
        url = in.readString();
    }

    public static final Creator<OnlineBoxContentEntity> CREATOR = new Creator<OnlineBoxContentEntity>() {
        @Override
        public OnlineBoxContentEntity createFromParcel(Parcel in) {
            return new OnlineBoxContentEntity(in);
        }

        @Override
        public OnlineBoxContentEntity[] newArray(int size) {
            return new OnlineBoxContentEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeString(url);
    }
}
