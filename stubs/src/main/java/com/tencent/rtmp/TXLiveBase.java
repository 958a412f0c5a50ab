// Stand-in for the LiteAV SDK's TXLiveBase (live-streaming stand-in).
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
