// Stand-in for WeBank WeHttp's request failure.
package com.webank.mbank.wehttp2;

public class ReqFailException extends Exception {
    public final WeReq.ErrType type;
    public final int code;

    public ReqFailException(WeReq.ErrType type, int code, String message, Exception cause) {
        super(message, cause);
        this.type = type;
        this.code = code;
    }
}
