// Stand-in for the iLive SDK's ILivePushUrl (RTC stand-in, no media).
package com.tencent.ilivesdk.data;

public class ILivePushUrl {
    private final String url;

    public ILivePushUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
