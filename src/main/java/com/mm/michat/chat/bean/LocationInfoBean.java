/*
 * Carries the place from a location message as a Parcelable, so it can travel between Android
 * components, for example as an intent extra. The no-argument constructor leaves every field at
 * its default, the five-argument one fills them all, and the Parcel constructor rebuilds a bean
 * that writeToParcel wrote.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place sent in a location message: coordinates, the place name (poi), its address and a
 * static map image.
 */
public class LocationInfoBean implements Parcelable {
    public double lat;
    public double lng;
    public String poi;
    public String address;
    public String imgUrl;

    public LocationInfoBean() {
    }

    public LocationInfoBean(double lat, double lng, String poi, String address, String imgUrl) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.address = address;
        this.imgUrl = imgUrl;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (lat, lng, poi, address,
     * imgUrl); changing one order without the other puts values into the wrong fields.
     */
    protected LocationInfoBean(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        address = in.readString();
        imgUrl = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single beans and arrays of them from a Parcel.
     */
    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(address);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public String getAddress() {
        return address;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
