/*
 * Holds the image link, texts and button settings for a two-button dialog with an image. Gson
 * fills it from JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: seven strings, then three
 * flag bytes, then the int state. CREATOR hands each Parcel to that constructor.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BeanTwoButtonWithImgDialog implements Parcelable{
    @SerializedName("imgurl")
    public String imgurl;
    @SerializedName("title")
    public String title;
    @SerializedName("remark")
    public String content;
    @SerializedName("confirm_button")
    public String confirm_button;
    @SerializedName("jump_page")
    public String rightTag;
    @SerializedName("jump_button")
    public String nextTag;
    @SerializedName("gotourl")
    public String gotourl;
    /**
     * These flags have no SerializedName, so Gson matches them by field name. Because a no-arg
     * constructor exists, Gson runs it, and these defaults stay in place when the JSON omits the
     * keys.
     */
    public boolean showLeftBtn = false;
    public boolean showRightBtn = true;
    public boolean isCancel = false;
    public int state;

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imgurl);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(confirm_button);
        parcel.writeString(rightTag);
        parcel.writeString(nextTag);
        parcel.writeString(gotourl);
        // Each boolean is written as one byte, 1 for true and 0 for false, and is read back with
        // != 0.
        parcel.writeByte((byte) (showLeftBtn ? 1 : 0));
        parcel.writeByte((byte) (showRightBtn ? 1 : 0));
        parcel.writeByte((byte) (isCancel ? 1 : 0));
        parcel.writeInt(state);
    }

    public BeanTwoButtonWithImgDialog() {
    }

    public BeanTwoButtonWithImgDialog(Parcel in) {
        this.imgurl = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.confirm_button = in.readString();
        this.rightTag = in.readString();
        this.nextTag = in.readString();
        this.gotourl = in.readString();
        this.showLeftBtn = in.readByte() != 0;
        this.showRightBtn = in.readByte() != 0;
        this.isCancel = in.readByte() != 0;
        this.state = in.readInt();
    }

    public static final Creator<BeanTwoButtonWithImgDialog> CREATOR = new Creator<BeanTwoButtonWithImgDialog>() {
        @Override
        public BeanTwoButtonWithImgDialog createFromParcel(Parcel source) {
            return new BeanTwoButtonWithImgDialog(source);
        }

        @Override
        public BeanTwoButtonWithImgDialog[] newArray(int size) {
            return new BeanTwoButtonWithImgDialog[size];
        }
    };
}
