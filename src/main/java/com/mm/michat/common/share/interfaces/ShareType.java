package com.mm.michat.common.share.interfaces;

/**
 * Where a share goes.
 */
public interface ShareType {
    int QQ = 1;
    int QZONE = 2;
    /**
     * A WeChat chat.
     */
    int WECHAT = 3;
    /**
     * WeChat Moments.
     */
    int WECHAT_FRIENDS = 4;
}
