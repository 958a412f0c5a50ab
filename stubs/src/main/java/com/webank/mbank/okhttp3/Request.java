// Stand-in for the face SDK's relocated OkHttp Request: only its tag is read.
package com.webank.mbank.okhttp3;

public class Request {
    private final Object tag;

    public Request(Object tag) {
        this.tag = tag;
    }

    public Object tag() {
        return tag;
    }
}
