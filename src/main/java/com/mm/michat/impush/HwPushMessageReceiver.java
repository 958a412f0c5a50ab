/*
 * Receives callbacks from the Huawei HMS push service. A non-empty push token is posted on the
 * EventBus wrapped in a NamedItem and stored in the system settings preferences under the push
 * token key. An empty token is logged and reported together with the current user id. Incoming
 * messages are only checked for null and logged.
 */
package com.mm.michat.impush;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.NamedItem;
import unnamed.StringUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;

/**
 * 华为推送注册
 */


public class HwPushMessageReceiver extends HmsMessageService {
    public final String tag = "HwPushMessageReceiver";
    @Override
    /**
     * onMessageReceived用于接收华为推送服务器下发的消息。
     */
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message == null){
            Logger.logErrorWithTag(tag,"Received message entity is null!");
        }

    }
    @Override
    /**
     * onNewToken用于监听token。
     */
    public void onNewToken(String s) {
        super.onNewToken(s);
        Logger.logDebugWithTag("pushdev","onNewToken");
        // A token that StringUtils2.isEmpty rejects counts as a failed registration, so it is
        // neither posted nor stored.
        if(!StringUtils2.isEmpty(s)){

            Logger.logDebugWithTag("pushdev","huawei注册成功registerId:" + s);
            EventBus.getDefault().post(new NamedItem(s));
            AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
            preferences.putString(AppPreferences.pushToken,s);
        }else{
            Logger.logDebugWithTag("pushdev","HUAWEI推送注册异常");
            UmengReporter.getInstance().reportPushToken("HUAWEI推送注册异常--用户id="+ UserSession.getUserid(),"","");

        }
    }
    @Override
    public void onNewToken(String s, Bundle bundle) {
        super.onNewToken(s, bundle);
    }
}
