/*
 * Holds the reply to opening a box: a status number, a content string and the list of gifts inside
 * it. Each gift is a name, an image and a count, all kept as strings. Only the gift entries can be
 * put into a Parcel, so a list of them can be passed between screens without the outer reply.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What an opened challenge box held (envelope): the gifts won.
 */
public class OpenLiveBoxEntity {
    public int errno;
    public String content;
    public List<DataBean> data;

    /**
     * One gift from the box. Its three strings are written and read in the same order.
     */
    public static class DataBean implements Parcelable {
        public String name;
        public String img;
        public String num;

        /**
         * Reads name, image and count in the order writeToParcel wrote them; changing one side's
         * order alone would put values in the wrong fields.
         */
        protected DataBean(Parcel in) {
            name = in.readString();
            img = in.readString();
            num = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(img);
            dest.writeString(num);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a gift, or an array of them, from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
