/*
 * Turns any broadcast it receives into a LiveCloseEvent on the default EventBus, typed FORCE when
 * LiveRoomHelper reports being in a room and BACKGROUND otherwise.
 */
package com.mm.michat.liveroom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.liveroom.constants.LiveConstants;

import unnamed.LiveCloseEvent;
import unnamed.LiveRoomHelper;
import unnamed.LogUtils;
import org.greenrobot.eventbus.EventBus;

public class LiveTakeTwoReceiver extends BroadcastReceiver {
    public String tag = LiveTakeTwoReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(tag, "receive msg");
        // Any exception while building or posting the event is printed and swallowed, so onReceive
        // returns normally.
        try {
            LogUtils.debug(tag, "视频聊 关闭摄像头  广播");
            LiveCloseEvent liveCloseEvent;
            if(LiveRoomHelper.getInstance().isInRoom()){
                // The event's first argument is null in both branches; only the close type
                // differs.
                liveCloseEvent = new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE);
            }else{
                liveCloseEvent = new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND);
            }
            EventBus.getDefault().post(liveCloseEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
