/*
 * Holds the user's own profile as a DBFlow model and parcels it as one JSON string: writeToParcel
 * serialises the whole object with Gson, and the shared SysParamBean.creator parses it back.
 * Because the fields travel by name, a new public field crosses a Parcel with no change to either
 * method.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The signed-in user's own profile as the server returns it (user/get_personinfo and the login
 * answers). Saved in the PersonalInfo table by PersonalInfoAdapter, one row per userid. The device
 * fields (imei ... zone, code, shanyanOneKeyInfo) are only sent, never shown.
 */
public class PersonalInfo extends BaseModel implements Parcelable {
    public long id;
    public String userid;
    public String usersig;
    public String usernum;
    public String nickname;
    public String sex;
    public String birthday;
    public String memoText;
    public String memoSound;
    public String memomemotime;
    public String age;
    public String area;
    public String interest;
    public String work;
    public String height;
    public String wc;
    public String married;
    public String label;
    public String likelabel;
    public String headpho;
    public String midleheadpho;
    public String smallheadpho;
    public String old_headpho;
    public String checkHeadpho;
    public String videourl;
    public String checkvideourl;
    public String coverprompt;
    public String verify;
    public String is_certified;
    public String canvideo;
    public String canvoice;
    public String canxxoo;
    public String videoprice;
    public String soundprice;
    public String minvideoprice;
    public String maxvideoprice;
    public String minsoundprice;
    public String maxsoundprice;
    public String pricedesc;
    public String assess;
    public String plutevalue;
    public String charmvalue;
    public String rechargemoney;
    public String rechargemoneydesc;
    public String earnedmoney;
    public String earnedmoneydesc;
    public String bind_phonenumber;
    public String bind_qq_nickname;
    public String bind_wx_nickname;
    public String live_resolution;
    /**
     * show_reverse_call and anchor_status are ints, so a missing key reads back as 0, while the
     * String fields read as null.
     */
    public int show_reverse_call;
    public String level_info;
    public String adolescentModel;
    public String userLoginMode;
    public String phone;
    public String pwd;
    public String umappkey;
    public String invite_num;
    public String code;
    public String shanyanOneKeyInfo;
    public String imei;
    public String imsi;
    public String mac;
    public String udid;
    public String zone;
    public int anchor_status;

    /**
     * Gson builds the object through this constructor when the creator reads a parcel back.
     */
    public PersonalInfo() {
    }

    /**
     * The live-room privileges of the user's level, kept by UserSession.saveLivePrivilege.
     */
    public static class LivePrivilegeData {
        /**
         * No field of PersonalInfo holds a LivePrivilegeData, so these values never travel in this
         * class's parcel.
         */
        public String level;
        public String img;
        public String exp;
        public String exp_per;
        public String bullet_screen_type;
        public String welcome_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every public field, usersig and pwd included, as one string. Whatever reads the
        // parcel must use CREATOR, which expects exactly this one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PersonalInfo> CREATOR = SysParamBean.creator(PersonalInfo.class);
}
