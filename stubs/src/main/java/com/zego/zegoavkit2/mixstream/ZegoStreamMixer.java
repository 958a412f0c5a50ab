// Stand-in for the Zego AV kit's ZegoStreamMixer: a mix request reports its configuration applied, with no stream URLs (live-streaming stand-in, no media).
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ZegoStreamMixer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMixStreamCallback callback;

    public void setCallback(IZegoMixStreamCallback callback) {
        this.callback = callback;
    }

    /** Reports the output stream id with the request's seq ("mixConfigSeq") and empty URL lists. */
    public boolean mixStream(final ZegoCompleteMixStreamInfo info, final int seq) {
        if (info == null || info.outputStreamId == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    HashMap<String, Object> streamInfo = new HashMap<>();
                    streamInfo.put("mixConfigSeq", seq);
                    streamInfo.put("rtmpList", new String[0]);
                    streamInfo.put("flvList", new String[0]);
                    streamInfo.put("hlsList", new String[0]);
                    callback.onMixStreamConfigUpdate(0, info.outputStreamId, streamInfo);
                }
            }
        });
        return true;
    }
}
