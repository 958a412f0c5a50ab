package unnamed;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, url, form fields) and the start of its response under the given tag.
 * The body is read with peekBody, so the caller still gets the whole response.
 */
public class LogInterceptor implements Interceptor {
    public final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder form = new StringBuilder();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                form.append(body.name(i)).append('=').append(body.value(i)).append('&');
            }
        }
        Logger.logDebugWithTag(tag, request.method() + " " + request.url() + " " + form);
        Response response = chain.proceed(request);
        Logger.logDebugWithTag(tag, response.code() + " " + response.peekBody(4096).string());
        return response;
    }
}
