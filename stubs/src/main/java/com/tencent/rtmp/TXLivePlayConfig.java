// Stand-in for the LiteAV SDK's TXLivePlayConfig: keeps the cache settings (live-streaming stand-in).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    /**
     * These start at 0 here; the SDK's config starts them at nonzero defaults.
     */
    private float minAutoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;
    private float cacheTime;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        autoAdjustCacheTime = autoAdjust;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }
}
