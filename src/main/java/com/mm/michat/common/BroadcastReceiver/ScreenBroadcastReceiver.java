/*
 * Turns system screen broadcasts into a shared screen-state code and an event-bus notification.
 * Each recognised action writes MiChatApplication.screenState, posts an IntHolder2 carrying the
 * same code, and logs it; any other action only updates lastAction. Screen-off also asks
 * IncomingCallManager to check for a lock-screen call, and unlock tells its singleton "ScreenOn".
 */
package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;
import unnamed.IncomingCallManager;
import unnamed.IntHolder2;
import unnamed.LogUtils;
import unnamed.Logger;

/**
 * <br> ClassName:   ScreenBroadcastReceiver
 * <br> Description: 监听屏幕变化的广播
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the action of the most recent broadcast, including actions that match no branch below.
     */
    public String lastAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent.getAction();
        // screenState: 1 means on, 0 off, 2 unlocked. The same code is posted
        // on the event bus as IntHolder2.
        if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
            MiChatApplication.screenState = 1;
            Logger.logDebugWithTag("TokenListener", "isScreenOn == " + MiChatApplication.screenState);
            // Sends a plain broadcast with the action "finish" to any receiver registered for it.
            context.sendBroadcast(new Intent("finish"));
            EventBus.getDefault().post(new IntHolder2(1));
            LogUtils.debug("ScreenBroadcastReceiver", "onReceive 开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
            //关屏幕
            MiChatApplication.screenState = 0;
            IncomingCallManager.checkLockScreenCall();

            EventBus.getDefault().post(new IntHolder2(0));
            Logger.logDebugWithTag("TokenListener", "isScreenOn == " + MiChatApplication.screenState);
            LogUtils.debug("ScreenBroadcastReceiver", "onReceive 锁屏");
        } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
            MiChatApplication.screenState = 2;
            Logger.logDebugWithTag("TokenListener", "isScreenOn == " + MiChatApplication.screenState);
            IncomingCallManager.getInstance().onScreenEvent("ScreenOn");
            EventBus.getDefault().post(new IntHolder2(2));
            LogUtils.debug("ScreenBroadcastReceiver", "onReceive 解锁");
        }

    }


}
