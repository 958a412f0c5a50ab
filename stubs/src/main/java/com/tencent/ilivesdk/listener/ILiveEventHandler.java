// Stand-in for the iLive SDK's ILiveEventHandler: the SDK event observer handed to ILiveSDK.addEventHandler (RTC stand-in, no media).
package com.tencent.ilivesdk.listener;

public class ILiveEventHandler {
}
