// Stand-in for the Tencent IM SDK's TIMGroupReceiveMessageOpt (in-memory IM replacement).
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify
}
