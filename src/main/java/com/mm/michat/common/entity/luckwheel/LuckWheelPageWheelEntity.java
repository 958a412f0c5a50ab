/*
 * Groups a gift list and a button list, mapped from the JSON keys gift and button, into one
 * Parcelable. writeToParcel writes the gift list and then the button list. The Parcel constructor
 * reads them in that order using each element class's CREATOR, so one Parcel carries the whole
 * nested structure.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LuckWheelPageWheelEntity implements Parcelable {
    @SerializedName("gift")
    public ArrayList<LuckWheelPageTurnGiftEntity> gift;
    @SerializedName("button")
    public ArrayList<LuckWheelButtonEntity> button;

    public LuckWheelPageWheelEntity(Parcel in) {
        // Each list is rebuilt as a new ArrayList. A list written as null reads back as null, so
        // callers need a null check before iterating.
        gift=in.createTypedArrayList(LuckWheelPageTurnGiftEntity.CREATOR);
        button=in.createTypedArrayList(LuckWheelButtonEntity.CREATOR);
    }

    public ArrayList<LuckWheelButtonEntity> getButton() {
        return button;
    }

    public ArrayList<LuckWheelPageTurnGiftEntity> getGift() {
        return gift;
    }

    public void setButton(ArrayList<LuckWheelButtonEntity> button) {
        this.button = button;
    }

    public void setGift(ArrayList<LuckWheelPageTurnGiftEntity> gift) {
        this.gift = gift;
    }

    public static final Creator<LuckWheelPageWheelEntity> CREATOR = new Creator<LuckWheelPageWheelEntity>() {
        @Override
        public LuckWheelPageWheelEntity createFromParcel(Parcel in) {
            return new LuckWheelPageWheelEntity(in);
        }

        @Override
        public LuckWheelPageWheelEntity[] newArray(int size) {
            return new LuckWheelPageWheelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gift);
        dest.writeTypedList(button);
    }
}
