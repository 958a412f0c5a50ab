// Stand-in for the iLive SDK's CommonConstants (RTC stand-in, no media).
package com.tencent.ilivesdk.adapter;

public class CommonConstants {
    public enum E_ChannelMode {
        E_ChannelIMSDK
    }
}
