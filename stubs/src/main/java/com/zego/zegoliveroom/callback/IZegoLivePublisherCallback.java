// Stand-in for the Zego LiveRoom SDK's IZegoLivePublisherCallback (live-streaming stand-in, no media).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    /**
     * Only onPublishStateUpdate is ever called by the stub room.
     */
    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    void onCaptureVideoFirstFrame();

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onCaptureAudioFirstFrame();

    void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);
}
