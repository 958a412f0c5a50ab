/*
 * Wraps a response of an int errno, a content string and a list of LuckWheelPageRollEntity items
 * under the JSON key data, and makes it Parcelable. writeToParcel sends errno, content and the
 * list in that order. The Parcel constructor reads them back the same way and rebuilds the list
 * through LuckWheelPageRollEntity.CREATOR.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckWheelListRollEntity implements Parcelable {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("data")
    public List<LuckWheelPageRollEntity> list;

    public LuckWheelListRollEntity(Parcel in) {
        errno=in.readInt();
        content=in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each item with
        // the given CREATOR. A list written as null comes back as null, not as an empty list.
        list=in.createTypedArrayList(LuckWheelPageRollEntity.CREATOR);
    }

    public String getContent() {
        return content;
    }

    public int getErrno() {
        return errno;
    }

    public List<LuckWheelPageRollEntity> getList() {
        return list;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setList(List<LuckWheelPageRollEntity> list) {
        this.list = list;
    }

    public static final Creator<LuckWheelListRollEntity> CREATOR = new Creator<LuckWheelListRollEntity>() {
        @Override
        public LuckWheelListRollEntity createFromParcel(Parcel in) {
            return new LuckWheelListRollEntity(in);
        }

        @Override
        public LuckWheelListRollEntity[] newArray(int size) {
            return new LuckWheelListRollEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(content);
        dest.writeTypedList(list);
    }
}
