package unnamed;

import com.webank.mbank.okhttp3.Call;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * HttpChainInterceptor
 * HTTP拦截器
 */
public interface HttpChainInterceptor {
    /**
     * An implementation may return a response itself or call chain.proceed with the request to
     * continue.
     */
    HttpResponse intercept(Chain chain) throws IOException;

    /**
     * Per-request view of an interceptor chain, exposing the request, connection, OkHttp call and
     * timeouts.
     */
    interface Chain {
        /**
         * 获取HTTP请求
         * @return HTTP请求
         */
        HttpRequest request();

        /**
         * 处理请求
         * @param request 将要处理的请求
         * @return  HTTP响应
         */
        HttpResponse proceed(HttpRequest request) throws IOException;

        /**
         * 获取连接
         */
        HttpConnection connection();

        /**
         * 获取OkHttp Call
         */
        Call call();

        /**
         * 连接超时时间
         * @return 连接超时时间
         */
        int connectTimeoutMillis();

        /**
         * 设置连接超时时间
         * @param timeout 超时时间
         * @param unit 时间单位
         */
        HttpChainInterceptor.Chain withConnectTimeout(int timeout, TimeUnit unit);

        /**
         * 读取超时时间
         */
        int readTimeoutMillis();

        /**
         * 设置读取超时时间
         * @param timeout 超时时间
         * @param unit 时间单位
         */
        HttpChainInterceptor.Chain withReadTimeout(int timeout, TimeUnit unit);

        /**
         * 写入超时时间
         */
        int writeTimeoutMillis();

        /**
         * 设置写入超时时间
         * @param timeout 超时时间
         * @param unit 时间单位
         */
        HttpChainInterceptor.Chain withWriteTimeout(int timeout, TimeUnit unit);
    }
}
