// Stand-in for the Tencent IM SDK's TIMElem: an element keeps what was put in it (in-memory IM replacement).
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
