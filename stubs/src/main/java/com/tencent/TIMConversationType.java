// Stand-in for the Tencent IM SDK's TIMConversationType (in-memory IM replacement).
package com.tencent;

public enum TIMConversationType {
    C2C, Group
}
