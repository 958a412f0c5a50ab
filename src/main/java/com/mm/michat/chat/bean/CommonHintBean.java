/*
 * Holds the data for one hint popup. Gson fills it from JSON through the SerializedName keys, and
 * Android passes it between components as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, so the two lists must change together.
 * Both write and read the positive name and link before the negative pair, which is the reverse of
 * the declaration order. Any new field has to be added at the same spot in both.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommonHintBean implements Parcelable {
    @SerializedName("hintTitle")
    public String hintTitle;

    /**
     * The JSON key is "hintTitleUrl" while the field is hintTitleImg; Gson goes by the annotation,
     * so renaming the field does not change what is parsed.
     */
    @SerializedName("hintTitleUrl")
    public String hintTitleImg;//通知配图

    @SerializedName("hintContent")
    public String hintContent;

    @SerializedName("hintUrl")
    public String hintUrl;

    @SerializedName("imgJumpUrl")
    public String imgJumpUrl;

    @SerializedName("negativeName")
    public String negativeName;

    @SerializedName("negativeShortLink")
    public String negativeShortLink;

    @SerializedName("positiveName")
    public String positiveName;

    @SerializedName("positiveShortLink")
    public String positiveShortLink;

    @SerializedName("time")
    public long time;

    @SerializedName("webUrl")
    public String webUrl;

    @SerializedName("webWidth")
    public int webwidth;

    @SerializedName("webHeight")
    public int webheight;

    /**
     * These three ints have no SerializedName, unlike every field above them.
     */
    public int needClose;//0表示可关闭，1表示必须交互
    public int needEvent;//0表示可关闭，1表示支持点击事件
    public int needXiaoMiShu = 0;//0 表示不需要，1表示是需要

    public CommonHintBean() {

    }

    /**
     * Restores fields in the sequence writeToParcel wrote them: nine strings, one long, one
     * string, then five ints; any mismatch shifts every later value into the wrong field.
     */
    public CommonHintBean(Parcel in) {
        hintTitle = in.readString();
        hintTitleImg = in.readString();
        hintContent = in.readString();
        hintUrl = in.readString();
        imgJumpUrl = in.readString();
        positiveName = in.readString();
        positiveShortLink = in.readString();
        negativeName = in.readString();
        negativeShortLink = in.readString();
        time = in.readLong();
        webUrl = in.readString();
        webwidth = in.readInt();
        webheight = in.readInt();
        needClose = in.readInt();
        needEvent = in.readInt();
        needXiaoMiShu = in.readInt();
    }

    public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
        @Override
        public CommonHintBean createFromParcel(Parcel in) {
            return new CommonHintBean(in);
        }

        @Override
        public CommonHintBean[] newArray(int size) {
            return new CommonHintBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine strings, then time as a long, webUrl, and five ints; keep this sequence identical to
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hintTitle);
        dest.writeString(hintTitleImg);
        dest.writeString(hintContent);
        dest.writeString(hintUrl);
        dest.writeString(imgJumpUrl);
        dest.writeString(positiveName);
        dest.writeString(positiveShortLink);
        dest.writeString(negativeName);
        dest.writeString(negativeShortLink);
        dest.writeLong(time);
        dest.writeString(webUrl);
        dest.writeInt(webwidth);
        dest.writeInt(webheight);
        dest.writeInt(needClose);
        dest.writeInt(needEvent);
        dest.writeInt(needXiaoMiShu);
    }
}
