// Stand-in for the iLive SDK's ILiveCallBack (RTC stand-in, no media).
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
