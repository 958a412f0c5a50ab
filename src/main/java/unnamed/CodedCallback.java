/*
 * Turns a response carrying a result code into separate result and error callbacks. onSuccess
 * passes the value on only when its code equals the expected code, and otherwise reports a server
 * error. The expected code comes from a static default at construction and can be changed per
 * instance with setCode.
 */
package unnamed;

import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

/**
 * 带后台错误码响应解析的异步方法
 */

public abstract class CodedCallback<T> extends WeReqCallback<TaggedValue<T>> {
    /**
     * Read only in the constructor, so changing it affects only callbacks created afterwards.
     */
    public static int defaultCode;

    public static void setDefaultCode(int code) {
        defaultCode = code;
    }


    // success code
    public int code;

    public CodedCallback() {
        this.code = defaultCode;
    }

    public CodedCallback<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public abstract void onError(WeReq request, WeReq.ErrType errType, int code, String msg, IOException e);

    public abstract void onResult(WeReq request, T result);

    @Override
    public void onFailure(WeReq request, WeReq.ErrType errType, int code, String msg, IOException e) {
        onError(request, errType, code, msg, e);
    }

    @Override
    public void onSuccess(WeReq request, TaggedValue<T> result) {
        // Example: with expected code 0, a result with code 1001 goes to onError carrying 1001 and
        // its label. A null result is reported as code 0 with "empty result".
        if (result != null && result.getCode() == code) {
            onResult(request, result.getValue());
        } else if (result == null) {
            onError(request, WeReq.ErrType.SERVER, 0, "empty result", null);
        } else
            onError(request, WeReq.ErrType.SERVER, result.getCode(), result.getLabel(), null);
    }
}
