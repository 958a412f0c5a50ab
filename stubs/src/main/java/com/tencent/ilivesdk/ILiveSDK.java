// Stand-in for the iLive SDK's ILiveSDK: set-up calls return, the audio and video controls are plain stand-ins (RTC stand-in, no media).
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.List;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final ILiveDispatcher dispatcher = new ILiveDispatcher();
    private final List<ILiveEventHandler> eventHandlers = new ArrayList<>();
    private CommonConstants.E_ChannelMode channelMode;
    private int appId;
    private int accountType;
    private int captureMode;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        channelMode = mode;
    }

    /** Keeps the application context for the IM side (QalService.context). */
    public void initSdk(Context context, int appId, int accountType) {
        // These ids are only stored and no AV engine starts here, unlike iLive, where this call
        // sets up its SDKs.
        this.appId = appId;
        this.accountType = accountType;
        QalService.context = context.getApplicationContext();
    }

    public void addEventHandler(ILiveEventHandler handler) {
        // Handlers are kept, but this stub never calls them, unlike iLive, which reports its
        // events to them.
        if (handler != null && !eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public ILiveDispatcher getDispatch() {
        return dispatcher;
    }
}
