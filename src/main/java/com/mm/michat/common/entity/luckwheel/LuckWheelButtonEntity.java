/*
 * Holds an int number and two title strings for one button entry, mapped from JSON by Gson and
 * made Parcelable. writeToParcel writes number, then title_1, then title_2, and the Parcel
 * constructor reads them back in that order. CREATOR relies on this when rebuilding single items
 * or the button list inside LuckWheelPageWheelEntity.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LuckWheelButtonEntity implements Parcelable  {
    @SerializedName("number")
    public int number;
    @SerializedName("title_1")
    public String title_1;
    @SerializedName("title_2")
    public String title_2;

    /**
     * This is the only constructor, so instances come from a Parcel or from Gson. The reads must
     * keep the order that writeToParcel writes.
     */
    public LuckWheelButtonEntity(Parcel in) {
        number=in.readInt();
        title_1=in.readString();
        title_2=in.readString();
    }

    public static final Creator<LuckWheelButtonEntity> CREATOR = new Creator<LuckWheelButtonEntity>() {
        @Override
        public LuckWheelButtonEntity createFromParcel(Parcel in) {
            return new LuckWheelButtonEntity(in);
        }

        @Override
        public LuckWheelButtonEntity[] newArray(int size) {
            return new LuckWheelButtonEntity[size];
        }
    };

    public int getNumber() {
        return number;
    }

    public String getTitle_1() {
        return title_1;
    }

    public String getTitle_2() {
        return title_2;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTitle_1(String title_1) {
        this.title_1 = title_1;
    }

    public void setTitle_2(String title_2) {
        this.title_2 = title_2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(title_1);
        dest.writeString(title_2);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
