/*
 * Holds one chat group's details, filled from JSON whose keys are given by the Gson
 * @SerializedName annotations and passed between Android components as a Parcelable. The Parcel
 * constructor must read the fields back in the same order and with the same types that
 * writeToParcel writes them, because a Parcel stores only values by position and keeps no field
 * names. CREATOR is the entry point Android uses to rebuild instances from a Parcel. The getters
 * and setters read and write the public fields directly, so code may use either route and both see
 * the same state.
 */
package com.mm.michat.chat.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupInfoBean implements Parcelable{
    /**
     * Each annotation string is the exact JSON key that fills the field below it, so renaming a
     * Java field is harmless but changing the string changes which key is read.
     */
    @SerializedName("GroupId")
    public String groupId;
    @SerializedName("GroupType")
    public String groupType;
    @SerializedName("GroupName")
    public String groupName;
    @SerializedName("Introduction")
    public String introduction;
    @SerializedName("Notification")
    public String notification;
    @SerializedName("FaceUrl")
    public String faceUrl;
    @SerializedName("Owner_Account")
    public String ownerAccount;
    /**
     * Times, counts and flags are plain ints, so a key missing from the JSON leaves 0 rather than
     * null, and 0 cannot be told apart from a real zero; missing string keys leave null.
     */
    @SerializedName("CreateTime")
    public int createTime;
    @SerializedName("MemberNum")
    public int memberNum;
    @SerializedName("MaxMemberNum")
    public int maxMemberNum;
    @SerializedName("LastInfoTime")
    public int lastInfoTime;
    @SerializedName("LastMsg")
    public String lastMsg;
    @SerializedName("LastMsgTime")
    public int lastMsgTime;
    @SerializedName("unReadNum")
    public int unReadNum;
    @SerializedName("IsSilenceAll")
    public int isSilenceAll;
    @SerializedName("GroupNickname")
    public String groupNickname;
    @SerializedName("JoinTime")
    public int joinTime;
    @SerializedName("IsSilence")
    public int isSilence;
    @SerializedName("RecvOpt")
    public String recvOpt;
    @SerializedName("FansHeat")
    public int fansHeat;
    @SerializedName("FansLever")
    public int fansLever;
    @SerializedName("ApplyJoinOption")
    public String applyJoinOption;

    /**
     * The empty constructor leaves every String null and every int 0 until a deserializer or the
     * setters assign them.
     */
    public GroupInfoBean() {
    }

    //getter...
    public int getCreateTime() {
        return createTime;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsSilenceAll() {
        return isSilenceAll;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getNotification() {
        return notification;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors,
        // which fits because only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: 7 strings, then 4 ints, then alternating
        // groups ending with applyJoinOption, and the Parcel constructor must read in exactly this
        // sequence.
        dest.writeString(groupId);
        dest.writeString(groupType);
        dest.writeString(groupName);
        dest.writeString(introduction);
        dest.writeString(notification);
        dest.writeString(faceUrl);
        dest.writeString(ownerAccount);
        // A write added, removed or reordered here without the same change in the constructor
        // shifts every later read, so for example a readInt could land on a string's slot and
        // every following field would be garbled.
        dest.writeInt(createTime);
        dest.writeInt(memberNum);
        dest.writeInt(maxMemberNum);
        dest.writeInt(lastInfoTime);
        dest.writeString(lastMsg);
        dest.writeInt(lastMsgTime);
        dest.writeInt(unReadNum);
        dest.writeInt(isSilenceAll);
        dest.writeString(groupNickname);
        dest.writeInt(joinTime);
        dest.writeInt(isSilence);
        dest.writeString(recvOpt);
        dest.writeInt(fansHeat);
        dest.writeInt(fansLever);
        dest.writeString(applyJoinOption);
    }
    /**
     * Rebuilds the object purely by position, mirroring writeToParcel step by step; it is only
     * correct for data written by this class's own writeToParcel.
     */
    public GroupInfoBean(Parcel in) {
        groupId = in.readString();
        groupType = in.readString();
        groupName = in.readString();
        introduction = in.readString();
        notification = in.readString();
        faceUrl = in.readString();
        ownerAccount = in.readString();
        createTime = in.readInt();
        memberNum = in.readInt();
        maxMemberNum = in.readInt();
        lastInfoTime = in.readInt();
        lastMsg = in.readString();
        lastMsgTime = in.readInt();
        unReadNum = in.readInt();
        isSilenceAll = in.readInt();
        groupNickname = in.readString();
        joinTime = in.readInt();
        isSilence = in.readInt();
        recvOpt = in.readString();
        fansHeat = in.readInt();
        fansLever = in.readInt();
        applyJoinOption = in.readString();
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsSilenceAll(int isSilenceAll) {
        this.isSilenceAll = isSilenceAll;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparcelling, so its
     * name and modifiers must stay as they are; newArray lets Parcel build typed GroupInfoBean
     * arrays.
     */
    public static final Creator<GroupInfoBean> CREATOR = new Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel in) {
            return new GroupInfoBean(in);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };

    public String getApplyJoinOption() {
        return applyJoinOption;
    }

    public int getFansHeat() {
        return fansHeat;
    }

    public int getFansLever() {
        return fansLever;
    }

    public int getIsSilence() {
        return isSilence;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public int getJoinTime() {
        return joinTime;
    }

    public int getLastInfoTime() {
        return lastInfoTime;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getRecvOpt() {
        return recvOpt;
    }

    public void setApplyJoinOption(String applyJoinOption) {
        this.applyJoinOption = applyJoinOption;
    }

    public void setFansHeat(int fansHeat) {
        this.fansHeat = fansHeat;
    }

    public void setFansLever(int fansLever) {
        this.fansLever = fansLever;
    }

    public void setIsSilence(int isSilence) {
        this.isSilence = isSilence;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }

    public void setLastInfoTime(int lastInfoTime) {
        this.lastInfoTime = lastInfoTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setRecvOpt(String recvOpt) {
        this.recvOpt = recvOpt;
    }
}
