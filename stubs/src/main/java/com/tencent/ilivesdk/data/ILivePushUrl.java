// Stand-in for the iLive SDK's ILivePushUrl (RTC stand-in, no media).
package com.tencent.ilivesdk.data;

public class ILivePushUrl {
    private String url = "";

    public String getUrl() {
        return url;
    }
}
