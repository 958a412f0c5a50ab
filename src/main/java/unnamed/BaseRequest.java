/*
 * Wraps one HTTP request. Builder methods collect the body, headers and parameters, and buildCall
 * (supplied by a subclass) turns them into a Call once. That cached Call is either executed
 * synchronously by a(Class) or enqueued by a(WeReq.a). Both paths return the raw HttpResponse when
 * HttpResponse or Object is requested, the body text for String, and otherwise an object parsed
 * from JSON by the client holder's adapter. Failures are split into NETWORK, HTTP and LOCAL error
 * types, and the async path reports each outcome through a b callback that ends with onFinish.
 * Anything that shapes the request must be set before the first getCall, because the Call is built
 * only once.
 */
package unnamed;

import com.webank.mbank.okhttp3.Call;
import com.webank.mbank.wehttp2.ReqFailException;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.mbank.wejson.WeJsonException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * R is the concrete subclass type, so chained setters such as body and addHeader return the
 * caller's own type through the unchecked (R) this cast.
 */
public abstract class BaseRequest<R extends BaseRequest> implements WeReq {

    public RequestManager context;
    /**
     * Built on first use by getCall and then reused by both execution paths and by cancel.
     */
    public Call call;
    public String tag;
    public String url;

    /**
     * Created lazily by addHeader or addHeaders and read only when buildRequest runs; null means
     * nothing was added.
     */
    public Map<String, String> headers;
    public HttpRequest.RequestDataBuilder requestBuilder;


    public BaseRequest(RequestManager mContext, String tag, String url) {
        context = mContext;
        this.tag = tag;
        this.url = url;
        requestBuilder = new HttpRequest.RequestDataBuilder();

        // Default headers from the shared client holder are applied once here, before any
        // request-specific setter runs; a null or empty map adds nothing.
        applyHeaders(requestBuilder, context.getOrCreateClientHolder().getHeaders());
    }

    private int getErrorCode(IOException e) {
        int errCode = 0;
        return errCode;
    }

    private String getErrorMessage(IOException e) {
        return e.getMessage();
    }

    private HttpRequest2.HttpRequestBuilder applyHeaders(HttpRequest2.HttpRequestBuilder requestBuilder, Map<String, String> headers) {
        if (headers != null && headers.size() != 0) {
            Iterator it = headers.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                requestBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            return requestBuilder;
        } else {
            return requestBuilder;
        }
    }

    private void applyHeaders(HttpRequest.RequestDataBuilder requestBuilder, Map<String, String> headers) {
        if (headers != null && headers.size() != 0) {
            Iterator it = headers.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) it.next();
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

    }


    /**
     * Reached at most once per request through getCall, so it sees whatever state the setters left
     * at that moment.
     */
    public abstract Call buildCall();

    private Call getCall() {
        // With lazy creation, a second run or a cancel reuses the same Call object instead of
        // building a new one.
        if (call == null) {
            call = buildCall();
        }
        return call;
    }


    public final HttpRequest.RequestDataBuilder getRequestBuilder() {
        return requestBuilder;
    }


    private <T> void notifySuccess(T t, final WeReq.b<T> callBack) {
        // The result callback is delivered before onFinish, which lets the wrapper in a(WeReq.a)
        // record isSuccess before it decides where onFinish runs.
        callBack.a(BaseRequest.this, t);
        callBack.onFinish();
    }

    private <T> void notifyError(final WeReq.b<T> callBack, final ErrType errtype,
            final int httpCode, final String errcode, final IOException e) {

        callBack.a(BaseRequest.this, errtype, httpCode, errcode, e);
        callBack.onFinish();
    }

    /**
     * 异步封装
     */
    private <T> WeReq enqueue(final Class<T> classOfT,
            final b<T> consumer) {
        // The Call is obtained first, then consumer.a(this) announces the start, and only after
        // that is the Call enqueued.
        final Call call = getCall();
        consumer.a(BaseRequest.this);

        call.enqueue(new Callback3() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The static helpers let this anonymous callback reach the private error mapping
                // of the owning request.
                int httpCode = handleException(BaseRequest.this, e);
                String errcode = errorMessageOf(BaseRequest.this, e);
                dispatchError(BaseRequest.this, consumer, ErrType.NETWORK, httpCode, errcode, e);
            }

            @Override
            public void onResponse(Call call, HttpResponse response) {
                Object result = response;
                // HttpResponse and Object requests skip the status check and parsing, and the
                // response is passed on as is for the receiver to read.
                if (classOfT != HttpResponse.class &&
                        classOfT != Object.class) {
                    //http code 错误
                    if (response.code() < 200 || response.code() >= 300) {
                        // For a status outside 200-299 the body is closed before the error is
                        // reported. For example, 404 reports ErrType.HTTP with code 404 and the
                        // status message.
                        response.body().close();
                        dispatchError(BaseRequest.this, consumer, ErrType.HTTP, response.code(), response.message(), null);
                        return;
                    } else {
                        //解析
                        String data = null;
                        try {
                            // A failed body read is reported as LOCAL with code -2.
                            data = response.body().string();
                            result = data;
                        } catch (IOException e) {
                            dispatchError(BaseRequest.this, consumer, ErrType.LOCAL, -2, e.getMessage(), e);
                            return;
                        }

                        // String requests stop at the body text. Any other class goes through the
                        // JSON adapter, where a WeJsonException becomes LOCAL with code -1 and its
                        // own message.
                        if (classOfT != String.class) {
                            try {
                                result = context.getOrCreateClientHolder().getJsonAdapter().fromJson(data, classOfT);
                            } catch (WeJsonException e) {
                                dispatchError(BaseRequest.this, consumer, ErrType.LOCAL, -1, e.getMessage(), e);
                                return;
                            }
                        }

                    }
                }

                // Reached for raw responses, String bodies and parsed objects alike; each error
                // branch above returns first, so one outcome is dispatched per response.
                dispatchSuccess(BaseRequest.this, result, consumer);
                return;
            }
        });


        return BaseRequest.this;
    }

    public static int handleException(BaseRequest req, IOException e) {
        return req.getErrorCode(e);
    }
    public static String errorMessageOf(BaseRequest req, IOException e) {
        return req.getErrorMessage(e);
    }
    public static void dispatchError(BaseRequest req, final b consumer, final ErrType errtype,
            final int httpCode, final String errcode, final IOException e) {
        req.notifyError(consumer, errtype, httpCode, errcode, e);
    }
    public static void dispatchSuccess(BaseRequest req, final Object data, final b consumer){
        req.notifySuccess(data, consumer);
    }


    /**
     * Asynchronous entry point. It reads once which of success, failure and finish the consumer
     * wants on the main thread, then wraps the consumer so that each callback is either posted
     * through RequestManager.post or called directly on the delivering thread.
     */
    @Override
    public <T> WeReq a(final WeReq.a<T> consumer) {
        final boolean isSuccessMain = RequestUtils.isSuccessOnMainThread(consumer);
        final boolean isErrorMain = RequestUtils.isFailureOnMainThread(consumer);
        final boolean isCompleteMain = RequestUtils.isFinishOnMainThread(consumer);
        return enqueue(RequestUtils.getResultClass(consumer), new b<T>() {
            // Set by the result callbacks, which notifySuccess and notifyError call before
            // onFinish, so onFinish sees the outcome of this run.
            private boolean isSuccess = false;

            @Override
            public void a(final WeReq req) {
                consumer.a(req);
            }

            //可能在子线程
            //不支持onFinish()在非主线程执行
            //但onSuccess或onError在主线程时
            @Override
            public void onFinish() {
                if (isCompleteMain) {
                    RequestManager.post(new Runnable() {
                        @Override
                        public void run() {
                            consumer.onFinish();
                        }
                    });
                } else {
                    // If finish is not marked for the main thread but the callback for the outcome
                    // that just happened is, this throws IllegalStateException. Finish runs
                    // directly only when that outcome's callback is also off the main thread.
                    if ((isSuccess && isSuccessMain) ||
                            (!isSuccess && isErrorMain)) {
                        throw new IllegalStateException("不支持onFinish()在非主线程执行,但onSuccess或onFailed在主线程执行");
                    } else {//任意一个不为主线程
                        consumer.onFinish();
                    }
                }
            }

            @Override
            public void a(final WeReq req, final ErrType errType, final int httpCode, final String errcode,
                    final IOException e) {
                // Marks the run as failed, then posts the failure to the main thread or calls it
                // inline according to isErrorMain.
                isSuccess = false;
                if (isErrorMain) {
                    RequestManager.post(new Runnable() {
                        @Override
                        public void run() {
                            consumer.a(req, errType, httpCode, errcode, e);
                        }
                    });
                } else {
                    consumer.a(req, errType, httpCode, errcode, e);
                }
            }

            @Override
            public void a(final WeReq req, final T result) {
                // Success follows the same routing, driven by isSuccessMain.
                isSuccess = true;
                if (isSuccessMain) {
                    RequestManager.post(new Runnable() {
                        @Override
                        public void run() {
                            consumer.a(req, result);
                        }
                    });
                } else {
                    consumer.a(req, result);
                }
            }
        });
    }

    public final R body(Object object) {
        requestBuilder.body(object);
        return (R) this;
    }

    public final R addParam(String key, String value) {
        requestBuilder.addHeader(key, value);
        return (R) this;
    }

    /**
     * A null or empty map still creates headers but adds nothing. For duplicate keys, entries from
     * map replace earlier values.
     */
    public final R addHeaders(Map<String, String> map) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (map == null || map.size() == 0) {
            return (R) this;
        } else {
            headers.putAll(map);
            return (R) this;
        }
    }

    /**
     * Synchronous entry point. It blocks on call.execute() on the calling thread and converts the
     * response the same way as the async path, but throws ReqFailException instead of calling
     * back.
     */
    @Override
    public <T> T a(Class<T> classOfReturn) throws ReqFailException {
        if (classOfReturn == null) {
            throw new IllegalArgumentException("classOfReturn must not be null");
        }
        final Call call = getCall();
        // Call.class returns the cached Call without executing it, which leaves execution to the
        // caller.
        if (classOfReturn == Call.class) {
            return (T) call;
        }
        try {
            final HttpResponse response = call.execute();
            //如果不需要转换，则直接返回原生数据
            if (classOfReturn == HttpResponse.class ||
                    classOfReturn == Object.class) {
                return (T) response;
            }

            // A non-2xx status closes the body and throws ErrType.HTTP with the status code and
            // message.
            if (!response.isSuccessful()) {
                //http码错误
                response.body().close();
                throw new ReqFailException(ErrType.HTTP, response.code(), response.message(), null);
            } else {
                //解析
                String data;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    throw new ReqFailException(ErrType.LOCAL, -2, e.getMessage(), e);
                }

                // Body text is returned as is for String. For other classes, any exception from
                // the JSON adapter becomes LOCAL with code -1 and the message JSON.
                if (classOfReturn == String.class) {
                    return (T) data;
                }

                try {
                    T result = context.getOrCreateClientHolder().getJsonAdapter().fromJson(data, classOfReturn);
                    return result;
                } catch (Exception e) {
                    throw new ReqFailException(ErrType.LOCAL, -1, "JSON", e);
                }
            }
        } catch (IOException e) {
            // An IOException from execute is reported as NETWORK, using the same code and message
            // mapping as the async onFailure path.
            int httpCode = handleException(this, e);
            String error = errorMessageOf(this, e);
            throw new ReqFailException(ErrType.NETWORK, httpCode, error, e);
        }

    }

    /**
     * Returns a RequestWrapper whose subscribe starts the asynchronous path with the given
     * consumer.
     */
    @Override
    public RequestWrapper a() {
        return new RequestWrapper(this) {
            @Override
            public void subscribe(WeReq.a request) {
                BaseRequest.this.a(request);
            }

        };
    }


    /**
     * Starts from the client holder's resolved form of url. It then adds the client-wide query
     * parameters, followed by the entries of headers, through the URL-builder overload of
     * applyHeaders; a null headers map adds nothing.
     */
    public final HttpRequest2.HttpRequestBuilder buildRequest(){
        HttpRequest2.HttpRequestBuilder requestBuilder = HttpRequest2.parse(context.getOrCreateClientHolder()
                .resolveUrl(url)).newBuilder();

        applyHeaders(requestBuilder, context.getOrCreateClientHolder().getQueryParams());
        return applyHeaders(requestBuilder, headers);
    }

    @Override
    public ClientHolder a_4() {
        return context.getOrCreateClientHolder();
    }

    public final R addHeader(String key, String value) {

        if (headers == null) {
            headers = new HashMap<>();
        }
        // Null or blank keys such as " " are ignored, though the map is still created; a null
        // value is stored as given.
        if (key == null || key.trim().equals("")) {
            return (R) this;
        } else {
            headers.put(key, value);
            return (R) this;
        }
    }

    @Override
    public void cancel() {
        // If nothing has run yet, getCall builds the Call first so there is one to cancel; the
        // cancelled Call then stays cached for later runs.
        Call currentCall = getCall();
        currentCall.cancel();
    }

}
