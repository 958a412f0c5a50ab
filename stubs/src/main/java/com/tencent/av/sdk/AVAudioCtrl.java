// Stand-in for the AV SDK's AVAudioCtrl: keeps the output mode and mic switch; there is no audio device (RTC stand-in).
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private int audioOutputMode;
    private boolean micEnabled;

    public boolean setAudioOutputMode(int mode) {
        audioOutputMode = mode;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }
}
