// Stand-in for the face SDK's relocated OkHttpClient: it never opens a connection.
package com.webank.mbank.okhttp3;

public class OkHttpClient {
    private final Dispatcher dispatcher = new Dispatcher();

    public Dispatcher dispatcher() {
        return dispatcher;
    }
}
