// Stand-in for the face SDK's relocated OkHttp Call. Its response and callback types are the
// app's copies in unnamed/, so they are left generic here; nothing creates a Call.
package com.webank.mbank.okhttp3;

import java.io.IOException;

public interface Call {
    Request request();

    <R> R execute() throws IOException;

    void enqueue(Object callback);

    void cancel();
}
