/*
 * Broadcast receiver that forwards the headset plug state from ACTION_HEADSET_PLUG intents to the
 * AudioModeListener supplied at construction.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import unnamed.AudioModeListener;
import org.greenrobot.eventbus.EventBus;

public class HeadsetReceiver extends BroadcastReceiver {
    public AudioModeListener listener = null;

    public HeadsetReceiver(AudioModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException if the intent carries no action.
        switch (action) {
            case Intent.ACTION_HEADSET_PLUG:
                // A missing "state" extra defaults to 0, so it is reported as state 0; any value
                // other than 0 or 1 is only logged, never forwarded.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    listener.onAudioModeChanged(state);
                } else if (state == 0) {
                    listener.onAudioModeChanged(state);
                }
                Log.i("HeadsetReceiver", "state = " + state);
                break;
        }
        // Runs for every intent received, whatever its action, after the switch.
        EventBus.getDefault().unregister(MiChatApplication.getInstance());
    }
}
