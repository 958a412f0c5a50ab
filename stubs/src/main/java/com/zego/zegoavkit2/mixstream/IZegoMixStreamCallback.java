// Stand-in for the Zego AV kit's IZegoMixStreamCallback (live-streaming stand-in, no media).
package com.zego.zegoavkit2.mixstream;

import java.util.HashMap;

public interface IZegoMixStreamCallback {
    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo);
}
