/*
 * A product record for the recharge and VIP lists that crosses Parcels as one JSON string.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A product of the quick recharge and VIP lists.
 */
public class FastModel implements Parcelable {
    public String productid;
    public String pricesid;
    public String productType;
    public String name;
    public String price;
    public String desc;
    public String label;
    public String pro_modes;
    public List<PayMode> pay_modes;

    @Override
    public int describeContents() {
        return 0;
    }

    // Parcelled as its JSON form
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested pay_modes included, is written as one Gson string, so new
        // fields are parcelled without changing this code. The reader must parse the string with
        // the same class.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), FastModel.class);
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };

    /**
     * It needs no Parcelable of its own because it travels inside the parent's JSON.
     */
    public static class PayMode {
        public String type;
    }
}
