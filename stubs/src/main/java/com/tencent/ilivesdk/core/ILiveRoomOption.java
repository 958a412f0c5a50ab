// Stand-in for the iLive SDK's ILiveRoomOption: keeps the options set on it (RTC stand-in, no media).
package com.tencent.ilivesdk.core;

/**
 * Room options are set through chained setters that return this as the subclass type; they are
 * only stored here, and nothing in this class reads them back.
 */
@SuppressWarnings("unchecked")
public class ILiveRoomOption<T extends ILiveRoomOption<T>> {
    protected final String hostId;
    protected boolean autoCamera;
    protected boolean autoMic;
    protected boolean imSupport;
    protected boolean highAudioQuality;
    protected boolean autoRender;
    protected String controlRole = "";

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public T autoCamera(boolean autoCamera) {
        this.autoCamera = autoCamera;
        return (T) this;
    }

    public T autoMic(boolean autoMic) {
        this.autoMic = autoMic;
        return (T) this;
    }

    public T imsupport(boolean imSupport) {
        this.imSupport = imSupport;
        return (T) this;
    }

    public T highAudioQuality(boolean highAudioQuality) {
        this.highAudioQuality = highAudioQuality;
        return (T) this;
    }

    public T autoRender(boolean autoRender) {
        this.autoRender = autoRender;
        return (T) this;
    }

    public T controlRole(String controlRole) {
        this.controlRole = controlRole;
        return (T) this;
    }
}
