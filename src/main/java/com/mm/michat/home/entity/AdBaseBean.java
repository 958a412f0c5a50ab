package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad item of a list: a single banner (url, mode) or a row of banners (content). Subclasses
 * (the live list's rooms) travel in Intents: its fields are written first.
 */
public class AdBaseBean implements Parcelable {
    public String itemtype;
    public String url;
    public String mode;
    public List<AdContent> content;

    public static class AdContent {
        public String img;
        public String shortlink;
    }

    public AdBaseBean() {
    }

    protected AdBaseBean(Parcel in) {
        itemtype = in.readString();
        url = in.readString();
        mode = in.readString();
        int size = in.readInt();
        if (size >= 0) {
            content = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                AdContent item = new AdContent();
                item.img = in.readString();
                item.shortlink = in.readString();
                content.add(item);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemtype);
        dest.writeString(url);
        dest.writeString(mode);
        dest.writeInt(content == null ? -1 : content.size());
        if (content != null) {
            for (AdContent item : content) {
                dest.writeString(item.img);
                dest.writeString(item.shortlink);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
