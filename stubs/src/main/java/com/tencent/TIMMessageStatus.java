// Stand-in for the Tencent IM SDK's TIMMessageStatus (in-memory IM replacement).
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
