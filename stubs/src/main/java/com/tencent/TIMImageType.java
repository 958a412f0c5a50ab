// Stand-in for the Tencent IM SDK's TIMImageType (in-memory IM replacement).
package com.tencent;

public enum TIMImageType {
    Original, Thumb, Large
}
