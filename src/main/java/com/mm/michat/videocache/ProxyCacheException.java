package com.mm.michat.videocache;

/**
 * A failed read or write of a video cache source.
 */
public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
