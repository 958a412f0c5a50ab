package com.mm.michat.common.share.interfaces;

/**
 * What a share carries.
 */
public interface ContentType {
    /**
     * A web page: title, text, picture and link.
     */
    int WEBPAG = 1;
}
