// Stand-in for the iLive SDK's ILivePushRes: the push URLs of a stream (RTC stand-in, no media).
package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

public class ILivePushRes {
    private final List<ILivePushUrl> urls = new ArrayList<>();

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
