package com.mm.michat.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.personal.model.SysParamBean;

/**
 * A short video with its author and counters. status "0" is under review, top "1" pinned, isUp
 * "Y" liked by the viewer, isfollow "Y" author followed. LiveInfo is the link of the author's
 * live room. isUpload and progress belong to a local video still uploading.
 */
public class ShortVideoModel implements Parcelable {
    public String videoid;
    public String videourl;
    public String videoimgurl;
    public String title;
    public String status;
    public String top;
    public String show;
    public String prompt;
    public String userid;
    public String usernum;
    public String nickname;
    public String smallheadpho;
    public String sex;
    public String age;
    public String user_status;
    public String isfollow;
    public String isUp;
    public String isSimulationVideo;
    public String LiveInfo;
    public String gift_num;
    public String callcount;
    public String views;
    public String heat;
    public int praise;
    public int shares;
    public ShareInfo share;
    public boolean isUpload;
    public int progress;

    public ShortVideoModel() {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShortVideoModel> CREATOR = SysParamBean.creator(ShortVideoModel.class);
}
