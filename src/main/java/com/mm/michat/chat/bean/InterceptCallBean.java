/*
 * Stores what is needed to replay an incoming call that was held back: the call's type, id, time
 * and caller, the screen and foreground state when it arrived, and one of two call objects. Every
 * field has a plain getter and setter, and callVersion is what tells the replaying code whether
 * incomingNotification or callModel is the object to read.
 */
package com.mm.michat.chat.bean;

import com.mm.michat.trtc.model.CallModel;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * An incoming call held back while the app could not show it (screen off or in the background),
 * to be replayed when it comes to the foreground. callVersion "CALLSDK" keeps the iLive
 * notification, "TRTC" the call model.
 */
public class InterceptCallBean {
    /**
     * Starts as the empty string, so an entry whose version was never set matches neither
     * "CALLSDK" nor "TRTC".
     */
    public String callVersion = "";
    public int callType;
    public long timestamp;
    public int callId;
    public String userId;
    public String userInfo;
    /**
     * An int rather than a boolean, so the values meaning on and off come from whoever sets it; an
     * unset entry reads 0.
     */
    public int isScreenOn;
    public boolean foreground;
    public String callScene;
    /**
     * Both of these default to null; an entry carries whichever one matches its callVersion.
     */
    public ILVIncomingNotification incomingNotification;
    public CallModel callModel;

    public String getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(String callVersion) {
        this.callVersion = callVersion;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsScreenOn() {
        return isScreenOn;
    }

    public void setIsScreenOn(int isScreenOn) {
        this.isScreenOn = isScreenOn;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public String getCallScene() {
        return callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    public ILVIncomingNotification getIncomingNotification() {
        return incomingNotification;
    }

    public void setIncomingNotification(ILVIncomingNotification incomingNotification) {
        this.incomingNotification = incomingNotification;
    }

    public CallModel getCallModel() {
        return callModel;
    }

    public void setCallModel(CallModel callModel) {
        this.callModel = callModel;
    }
}
