// Stand-in for the Tencent IM SDK's TIMMessageLocator (in-memory IM replacement).
package com.tencent;

public class TIMMessageLocator {
    long seq;
    long rand;
    long timestamp;
    boolean self;

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
