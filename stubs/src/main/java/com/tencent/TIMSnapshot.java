// Stand-in for the Tencent IM SDK's TIMSnapshot; the download copies the video element's snapshot file (in-memory IM replacement).
package com.tencent;

import java.util.UUID;

public class TIMSnapshot {
    private final String uuid = UUID.randomUUID().toString();
    private String type = "";
    private long width;
    private long height;
    String path = "";

    public String getUuid() {
        return uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void getImage(String filePath, TIMCallBack callBack) {
        TIMManager.copyFile(path, filePath, callBack);
    }
}
