/*
 * Travels in a Parcel as three strings. The Parcel constructor must read name, type and product in
 * the same order that writeToParcel writes them, so a new field has to be added at the same place
 * in both.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of the turntable's winners marquee: who, which wheel, what.
 */
public class LuckWheelPageRollEntity implements Parcelable {
    public String name;
    public String type;
    public String product;

    public LuckWheelPageRollEntity() {
    }

    public LuckWheelPageRollEntity(Parcel in) {
        name = in.readString();
        type = in.readString();
        product = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(product);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel.
     */
    public static final Creator<LuckWheelPageRollEntity> CREATOR = new Creator<LuckWheelPageRollEntity>() {
        @Override
        public LuckWheelPageRollEntity createFromParcel(Parcel in) {
            return new LuckWheelPageRollEntity(in);
        }

        @Override
        public LuckWheelPageRollEntity[] newArray(int size) {
            return new LuckWheelPageRollEntity[size];
        }
    };
}
