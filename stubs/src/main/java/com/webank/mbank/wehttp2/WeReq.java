// Stand-in for WeBank WeHttp's request interface (obfuscated names as the code calls them). The
// request classes themselves are the app's copies in unnamed/; the two results that are app
// types there (request wrapper and client holder) are declared as Object here.
package com.webank.mbank.wehttp2;

import java.io.IOException;

public interface WeReq {
    enum ErrType {
        HTTP, NETWORK, LOCAL, SERVER
    }

    /** Callback of a request: started, failed, succeeded, finished. */
    interface b<T> {
        void a(WeReq request);

        void a(WeReq request, ErrType type, int code, String message, IOException e);

        void a(WeReq request, T result);

        void onFinish();
    }

    /** The callback the app hands to a(WeReq.a). */
    interface a<T> extends b<T> {
    }

    <T> WeReq a(a<T> callback);

    <T> T a(Class<T> classOfReturn) throws ReqFailException;

    Object a();

    Object a_4();

    void cancel();
}
