// Stand-in for the Tencent IM SDK's TIMUserProfile (in-memory IM replacement).
package com.tencent;

public class TIMUserProfile {
    private String nickName = "";

    public String getNickName() {
        return nickName;
    }
}
