// Stand-in for the iLive SDK's task dispatcher: there are no render resources or tasks to handle (RTC stand-in, no media).
package com.tencent.ilivesdk;

public class ILiveDispatcher {
    public void releaseResource(String name, Object arg) {
    }

    public void debug() {
    }

    public void processTask() {
    }
}
