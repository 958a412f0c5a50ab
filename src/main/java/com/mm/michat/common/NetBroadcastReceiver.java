/*
 * Listens for connectivity-change broadcasts and posts NetworkStateEvent(true) on the event bus
 * when NetworkUtil reports a network; losing connectivity posts nothing.
 */
package com.mm.michat.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.mm.michat.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import unnamed.NetworkStateEvent;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("RecommendFragment","NetworkStateEvent onReceive");
        // Only CONNECTIVITY_ACTION is handled; any other action is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkUtil.isNetworkAvailable()){
                Log.i("RecommendFragment","NetworkStateEvent onReceive222222");
                EventBus.getDefault().post(new NetworkStateEvent(true));
            }
        }
    }
}
