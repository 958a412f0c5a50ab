// Stand-in for the Tencent IM SDK's TIMCallBack (in-memory IM replacement).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
