// Stand-in for the Tencent IM SDK's TIMVideo; the download copies the video element's file (in-memory IM replacement).
package com.tencent;

import java.util.UUID;

public class TIMVideo {
    private final String uuid = UUID.randomUUID().toString();
    private String type = "";
    private long duaration;
    String path = "";

    public String getUuid() {
        return uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public void getVideo(String filePath, TIMCallBack callBack) {
        TIMManager.copyFile(path, filePath, callBack);
    }
}
