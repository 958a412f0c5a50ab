package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * A recharge product of the pay list. modes lists the channels it may be paid with ("alipay",
 * "wxpay", ...); modeschong gives the same as rows with a name and an icon. title2 holds the
 * styled lines shown above the channels.
 */
public class PayProductsInfo implements Parcelable {
    public String productid;
    public String money;
    public String maintitle;
    public String subtitle;
    public String otherTitle;
    public String url;
    public String modes;
    public List<Modeschong> modeschong;
    public Title2 title2;

    public static class Modeschong {
        public String chongType;
        public String chongName;
        public String chongImg;
    }

    public static class Title2 {
        public List<Word> line1;
        public List<Word> line2;
    }

    /**
     * A piece of text: t the text, c its colour, s its size in sp.
     */
    public static class Word {
        public String t;
        public String c;
        public float s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PayProductsInfo> CREATOR = SysParamBean.creator(PayProductsInfo.class);
}
