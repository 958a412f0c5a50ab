package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.common.entity.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A trend (feed post) with its author, pictures or video, topic and counters. isvideo "1" marks a
 * video trend whose pictures hold the cover; islock "Y" a paid trend, unlocktick its price.
 * picturesJson and shareJson keep pictures and share as JSON text for caching.
 */
public class TrendsModel implements Parcelable {
    public String trendid;
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String age;
    public String gender;
    public String onlineDes;
    public String title;
    public String dateline;
    public String timedes;
    public String address;
    public String dist;
    public String comments;
    public String evaluationok;
    public String is_up;
    public String isfollow;
    public String islock;
    public String unlocktick;
    public String isvideo;
    public String is_read;
    public String status;
    public String reason;
    public String theme_id;
    public String theme_name;
    public String go_to_live;
    public String accusationUrl;
    public List<PicturesBean> pictures;
    public String picturesJson;
    public ShareInfo share;
    public String shareJson;

    public static class PicturesBean implements Serializable {
        public String url;
        public String converurl;
        public String isvideo;
        public int width;
        public int height;
    }

    /**
     * The author as a user-info JSON for OtherUserInfoCache.
     */
    public String convertToOtherUserInfo() {
        JsonObject user = new JsonObject();
        user.addProperty("userid", userid);
        user.addProperty("nickname", nickname);
        user.addProperty("smallheadpho", smallheadpho);
        user.addProperty("headpho", smallheadpho);
        user.addProperty("age", age);
        user.addProperty("sex", gender);
        return user.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TrendsModel> CREATOR = SysParamBean.creator(TrendsModel.class);
}
