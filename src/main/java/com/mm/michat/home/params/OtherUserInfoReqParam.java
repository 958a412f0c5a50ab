/*
 * Serves as both the request for a user's profile and the holder of the answer: the first group of
 * fields says whose profile to fetch and which extra sections to include, and the rest hold the
 * profile, relationship flags and section lists. Every scalar field is a String, counts and flags
 * included. It crosses Parcel boundaries as one Gson JSON string, so every field, nested lists
 * included, travels without per-field parcel code.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

/**
 * A user's profile: the request (userid or usernum and the get*header switches) and the server's answer in one bean.
 */
public class OtherUserInfoReqParam implements Parcelable {

    // request
    public String type;
    public String userid;
    public String usernum;
    public String getfriendly;
    public String getevalheader;
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;

    // profile
    public String nickname;
    public String sex;
    public String age;
    public String birthday;
    public String height;
    public String wc;
    public String work;
    public String married;
    public String area;
    public String label;
    public String likelabel;
    public String memotext;
    public String memoSound;
    public String headpho;
    public String smallheadpho;
    public String midleheadpho;
    public String cover_url;
    public String videourl;
    public String verify;
    public String verify_name;
    public String verify_color;
    public String is_show_verify;
    public String anchor_type;
    public String status;
    public String charmvalue;
    public String plutevalue;
    public String responseRate;
    public String assess;
    public String videoprice;
    public String soundprice;
    public String pricedesc;
    public String isfollow;
    public String isblack;
    public String cancel_report;
    public String isexclusivegift;
    public String is_msg_top;
    public String is_msg_top_by_guard;
    public String is_msg_top_by_hand;
    public String friendly;
    public String friendtitle;
    public String getRelationMe;
    public String getRelationMax;
    public String gift_title;
    public String gifthide;
    public String medal_title;
    public PersonalListBean.VipInfo vipInfo;
    public FriendInfo friendInfo;
    public ShareInfo share;
    public BeanTwoButtonWithImgDialog authen_metadata;
    public List<String> guard_headpho;
    public List<SelfCoverlInfo.CoverPho> coverList;
    public List<OtherUserEvalInfo> evalList;

    // lists with their counts
    public String photoscount;
    public List<PhotoModel> photosList;
    public String trendscount;
    public List<OtherUserInfoTrends> trendsList;
    public String shortvideocount;
    public List<OtherUserInfoShortVideo> shortVideoList;
    public String giftscount;
    public List<OtherUserInfoGifts> giftsList;
    public String medalscount;
    public String medalsusercount;
    public List<OtherUserInfoHonors> medalsList;

    /**
     * Gson creates instances through this no-argument constructor before filling the fields from
     * JSON.
     */
    public OtherUserInfoReqParam() {
    }

    @Override
    public int describeContents() {
        // Zero because nothing in the parcel is a file descriptor.
        return 0;
    }

    // Parcelled as its JSON form, the same form the server and the user cache use
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written by Gson reflection, so a new non-transient field is parcelled with no
        // change here or in CREATOR.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel; the two must stay symmetric, one
            // string each way.
            return new Gson().fromJson(source.readString(), OtherUserInfoReqParam.class);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new OtherUserInfoReqParam[size];
        }
    };
}
