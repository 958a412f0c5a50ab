/*
 * Holds one gift entry of four strings (num, name, img and product_key), filled by Gson and made
 * Parcelable so that lists of it can travel inside LuckWheelPageWheelEntity. writeToParcel and the
 * Parcel constructor handle the strings in the same fixed order. CREATOR is what
 * LuckWheelPageWheelEntity passes to createTypedArrayList to rebuild its gift list.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LuckWheelPageTurnGiftEntity implements Parcelable {
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("product_key")
    public String product_key;

    /**
     * A new field must be read at the same position where writeToParcel writes it, or every string
     * after it shifts into the wrong member.
     */
    public LuckWheelPageTurnGiftEntity(Parcel in) {
        num=in.readString();
        name=in.readString();
        img=in.readString();
        product_key=in.readString();
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(product_key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LuckWheelPageTurnGiftEntity> CREATOR = new Creator<LuckWheelPageTurnGiftEntity>() {
        @Override
        public LuckWheelPageTurnGiftEntity createFromParcel(Parcel in) {
            return new LuckWheelPageTurnGiftEntity(in);
        }

        @Override
        public LuckWheelPageTurnGiftEntity[] newArray(int size) {
            return new LuckWheelPageTurnGiftEntity[size];
        }
    };
}
