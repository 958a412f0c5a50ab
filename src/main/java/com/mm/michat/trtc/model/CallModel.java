/*
 * Holds one call's signalling data and local media settings as a plain object. Gson maps it
 * through the @SerializedName keys, and Android passes it between components as a Parcelable.
 * reset returns every field to its starting value so one instance can serve another call.
 * writeToParcel and the Parcel constructor must list the fields in exactly the same order, and
 * CREATOR connects the constructor to the Parcelable machinery.
 */
package com.mm.michat.trtc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class CallModel implements Parcelable {

    /**
     * String keys for other code to use. The value of TCKEY_USERINFO equals the JSON name of the
     * CustomParam field.
     */
    public static final String TCKEY_USERINFO = "CustomParam";
    public static final String TCKEY_MEMBERS = "Memebers";

    /**
     * Gson builds instances through this no-arg constructor, so keys absent from the JSON keep the
     * field initializers below.
     */
    public CallModel() {

    }

    /***********
     * 呼叫相关
     ***********/
    @SerializedName("UserAction")       //用户动作
    public int userAction;
    @SerializedName("AVRoomID")
    public int aVRoomID;      //房间号
    @SerializedName("CallSponsor")
    public String callSponsor = "";//呼叫发起者
    @SerializedName("IMGroupID")
    public String imGroupID = "";    //IM群ID
    @SerializedName("IMGroupType")
    public String imGroupType = "";  //群组类型
    @SerializedName("CallTip")
    public String callTip = "";  //呼叫时显示提示的文本
    @SerializedName("CallType")
    public int callType; //呼叫类型
    @SerializedName("CallDate")
    public long callDate;   //日期
    @SerializedName("Sender")
    public String sender = "";    //帐号
    @SerializedName("CallUUID")
    public String CallUUID = "";  //通话唯一标识
    @SerializedName("Targets")
    public List<String> targets = new ArrayList<>();                //目标用户
    @SerializedName("CustomParam")                                //用户自定义参数，用于传送其它信息
    public String CustomParam = "";

    @SerializedName("CallScene")                                //通话场景
    public String callScene = "";
    @SerializedName("calledTips")                                //被叫端 提示语
    public String calledTips = "";
    @SerializedName("callPrice")                                //通话价格
    public String callPrice = "";
    @SerializedName("callFrom")                                //通话来源
    public String callFrom = "";
    /***********
     * 本地配置
     ***********/
    @SerializedName("video_resolution")
    public int video_resolution = 0;// 音视频 - 视频分辨率
    @SerializedName("video_fps")
    public int video_fps = 0;       // 音视频 - 视频帧率
    @SerializedName("video_bitrate")
    public int video_bitrate = 0;   // 音视频 - 视频码率
    /**
     * The four nsfw settings and custom_camera_data start at non-zero defaults that reset
     * restores. The other numeric fields return to 0.
     */
    @SerializedName("nsfw_sex_num")
    public int nsfw_sex_num = 1;   //  鉴黄 - 鉴黄命中次数
    @SerializedName("nsfw_min_version_num")
    public int nsfw_min_version_num = 100; //  鉴黄 - 最小版本号
    @SerializedName("nsfw_min_sex_score")
    public int nsfw_min_sex_score = 80;//  鉴黄 - 最小性感分数

    @SerializedName("nsfw_check_period")
    public int nsfw_check_period = 10;//  鉴黄 - 检测周期
    @SerializedName("custom_camera_data")
    public int custom_camera_data = 1; //  本地自定义采集 - 标志

    /**
     * The four trtc id and signature strings start as null, but reset sets them to empty strings,
     * so readers should accept either.
     */
    @SerializedName("trtcappid")
    public int trtcappid; //TRTC AppId
    @SerializedName("trtcInitiativeUserid")
    // 主动方userid、usersign
    public String trtcInitiativeUserid;
    @SerializedName("trtcInitiativeUsersign")
    public String trtcInitiativeUsersign;
    @SerializedName("trtcPassivityUserid")
    // 被动方userid、usersign
    public String trtcPassivityUserid;
    @SerializedName("trtcPassivityUsersign")
    public String trtcPassivityUsersign;

    /**
     * Restores each field's starting value, except that the four trtc strings become empty.
     * targets is cleared in place, so any other holder of the same list sees it empty.
     */
    public void reset() {
        Logger.logDebug("reset->enter");
        userAction = 0;
        aVRoomID = 0;
        callSponsor = "";
        imGroupID = "";
        imGroupType = "";
        callTip = "";
        callType = 0;
        callDate = 0;
        sender = "";
        CallUUID = "";
        targets.clear();
        CustomParam = "";
        callScene = "";
        calledTips = "";
        callPrice = "";
        callFrom = "";
        video_resolution = 0;
        video_fps = 0;
        video_bitrate = 0;
        custom_camera_data = 1;
        trtcappid = 0;
        trtcInitiativeUserid = "";
        trtcInitiativeUsersign = "";
        trtcPassivityUserid = "";
        trtcPassivityUsersign = "";
        nsfw_sex_num = 1;
        nsfw_min_version_num = 100;
        nsfw_min_sex_score = 80;//性感分数
        nsfw_check_period = 10;
    }

    /**
     * Builds a single-line string of every field for logging, signatures included.
     */
    @Override
    public String toString() {
        return "CallModel{" +
                "userAction=" + userAction + '\'' +
                ", aVRoomID=" + aVRoomID + '\'' +
                ", callSponsor='" + callSponsor + '\'' +
                ", imGroupID='" + imGroupID + '\'' +
                ", imGroupType='" + imGroupType + '\'' +
                ", callTip='" + callTip + '\'' +
                ", callType=" + callType +
                ", callDate=" + callDate +
                ", sender='" + sender + '\'' +
                ", CallUUID='" + CallUUID + '\'' +
                ", targets=" + targets +
                ", CustomParam='" + CustomParam + '\'' +
                ", callScene='" + callScene + '\'' +
                ", calledTips='" + calledTips + '\'' +
                ", callPrice='" + callPrice + '\'' +
                ", callFrom='" + callFrom + '\'' +
                ", video_resolution=" + video_resolution + '\'' +
                ", video_fps=" + video_fps + '\'' +
                ", video_bitrate=" + video_bitrate + '\'' +
                ", custom_camera_data=" + custom_camera_data + '\'' +
                ", nsfw_sex_num=" + nsfw_sex_num + '\'' +
                ", nsfw_min_version_num=" + nsfw_min_version_num + '\'' +
                ", nsfw_min_sex_score=" + nsfw_min_sex_score + '\'' +
                ", nsfw_check_period=" + nsfw_check_period + '\'' +
                ", trtcappid=" + trtcappid + '\'' +
                ", trtcInitiativeUserid='" + trtcInitiativeUserid + '\'' +
                ", trtcInitiativeUsersign='" + trtcInitiativeUsersign + '\'' +
                ", trtcPassivityUserid='" + trtcPassivityUserid + '\'' +
                ", trtcPassivityUsersign='" + trtcPassivityUsersign + '\'' +
                '}';
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here needs the same change there, or later values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userAction);
        dest.writeInt(this.aVRoomID);
        dest.writeString(this.callSponsor);
        dest.writeString(this.imGroupID);
        dest.writeString(this.imGroupType);
        dest.writeString(this.callTip);
        dest.writeInt(this.callType);
        dest.writeLong(this.callDate);
        dest.writeString(this.sender);
        dest.writeString(this.CallUUID);
        // writeStringList records the list size before its elements, and createStringArrayList
        // reads that size back. A null list is written as a marker and read back as null.
        dest.writeStringList(this.targets);
        dest.writeString(this.CustomParam);
        dest.writeString(this.callScene);
        dest.writeString(this.calledTips);
        dest.writeString(this.callPrice);
        dest.writeString(this.callFrom);
        dest.writeInt(this.video_resolution);
        dest.writeInt(this.video_fps);
        dest.writeInt(this.video_bitrate);
        dest.writeInt(this.custom_camera_data);
        dest.writeInt(this.trtcappid);
        dest.writeString(this.trtcInitiativeUserid);
        dest.writeString(this.trtcInitiativeUsersign);
        dest.writeString(this.trtcPassivityUserid);
        dest.writeString(this.trtcPassivityUsersign);
        // The nsfw values come last here although they are declared earlier in the class. Only the
        // order matching the constructor matters, not declaration order.
        dest.writeInt(this.nsfw_sex_num);
        dest.writeInt(this.nsfw_min_version_num);
        dest.writeInt(this.nsfw_min_sex_score);
        dest.writeInt(this.nsfw_check_period);
    }

    /**
     * Field initializers run first and are then overwritten, so a string written as null comes
     * back null rather than as the empty default.
     */
    public CallModel(Parcel in) {
        this.userAction = in.readInt();
        this.aVRoomID = in.readInt();
        this.callSponsor = in.readString();
        this.imGroupID = in.readString();
        this.imGroupType = in.readString();
        this.callTip = in.readString();
        this.callType = in.readInt();
        this.callDate = in.readLong();
        this.sender = in.readString();
        this.CallUUID = in.readString();
        // Replaces the initial list with a newly created one, so targets is not shared with the
        // sending instance.
        this.targets = in.createStringArrayList();
        this.CustomParam = in.readString();
        this.callScene = in.readString();
        this.calledTips = in.readString();
        this.callPrice = in.readString();
        this.callFrom = in.readString();
        this.video_resolution = in.readInt();
        this.video_fps = in.readInt();
        this.video_bitrate = in.readInt();
        this.custom_camera_data = in.readInt();
        this.trtcappid = in.readInt();
        this.trtcInitiativeUserid = in.readString();
        this.trtcInitiativeUsersign = in.readString();
        this.trtcPassivityUserid = in.readString();
        this.trtcPassivityUsersign = in.readString();
        this.nsfw_sex_num = in.readInt();
        this.nsfw_min_version_num = in.readInt();
        this.nsfw_min_sex_score = in.readInt();
        this.nsfw_check_period = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild a CallModel from a Parcel and to allocate
     * typed arrays of it.
     */
    public static final Creator<CallModel> CREATOR = new Creator<CallModel>() {
        @Override
        public CallModel createFromParcel(Parcel source) {
            return new CallModel(source);
        }

        @Override
        public CallModel[] newArray(int size) {
            return new CallModel[size];
        }
    };
}
