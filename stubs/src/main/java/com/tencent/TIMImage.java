// Stand-in for the Tencent IM SDK's TIMImage: one size of a sent picture (in-memory IM replacement).
package com.tencent;

public class TIMImage {
    private final TIMImageType type;
    private final String url;

    public TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
