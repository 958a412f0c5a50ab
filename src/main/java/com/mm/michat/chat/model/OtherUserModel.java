/*
 * A DBFlow-persisted row keyed by userid (per its adapter), holding a JSON text payload, a long
 * timestamp and an int ban flag, and also Parcelable. writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.mm.michat.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

//朋友,陌生人信息表
public class OtherUserModel extends BaseModel implements Parcelable{
    public String userid;

    public String json;

    public long timestamp;

    /**
     * Defaults to 0 for new objects; the adapter also loads 0 when the column is absent or NULL.
     */
    public int isbanned=0;

    public OtherUserModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(json);
        dest.writeLong(timestamp);
        dest.writeInt(isbanned);
    }

    public OtherUserModel(Parcel in) {
        userid = in.readString();
        json = in.readString();
        timestamp = in.readLong();
        isbanned = in.readInt();
    }

    public static final Creator<OtherUserModel> CREATOR = new Creator<OtherUserModel>() {
        @Override
        public OtherUserModel createFromParcel(Parcel in) {
            return new OtherUserModel(in);
        }

        @Override
        public OtherUserModel[] newArray(int size) {
            return new OtherUserModel[size];
        }
    };
}
