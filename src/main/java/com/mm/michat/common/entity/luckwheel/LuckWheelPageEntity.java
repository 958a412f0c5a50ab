/*
 * Holds one entry of four strings (num, name, img and product_key), mapped from JSON by Gson and
 * made Parcelable. The strings go into the Parcel in declaration order, and the Parcel constructor
 * reads them back in that order. It matches LuckWheelPageTurnGiftEntity in names, JSON keys and
 * Parcel order, but the two are separate types, and their CREATORs are not interchangeable in
 * typed lists.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LuckWheelPageEntity implements Parcelable{

    /**
     * num is kept as a string, as in the JSON, so it must be parsed before any arithmetic.
     */
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("product_key")
    public String product_key;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public LuckWheelPageEntity(Parcel in) {
        num=in.readString();
        name=in.readString();
        img=in.readString();
        product_key=in.readString();
    }

    public static final Creator<LuckWheelPageEntity> CREATOR = new Creator<LuckWheelPageEntity>() {
        @Override
        public LuckWheelPageEntity createFromParcel(Parcel in) {
            return new LuckWheelPageEntity(in);
        }

        @Override
        public LuckWheelPageEntity[] newArray(int size) {
            return new LuckWheelPageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(product_key);
    }
}
