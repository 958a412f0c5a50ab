/*
 * Turns a RequestBuilder's url, tag, headers and params into an OkHttp request for the method
 * given at construction. execute() records the parser and hands this object to OkHttpUtils.
 * buildCall() makes a call on the shared client from buildRequest(). For methods other than GET
 * and HEAD, buildBody() picks a multipart or url-encoded form, and wraps a multipart body in
 * ProgressBody when a parser is set, so upload progress reaches it.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request built from a RequestBuilder under one HTTP method. GET and HEAD carry the params in
 * the query; the other methods send them as a form, multipart when the builder has files.
 */
public class Request2 {
    public RequestBuilder<?> options;
    public String method;
    /**
     * Set by execute(); buildBody() and ProgressBody read it, so a request built while it is null
     * gets no progress wrapper.
     */
    public ResponseParser parser;

    public Request2(RequestBuilder<?> options, String method) {
        this.options = options;
        this.method = method;
    }

    public RequestBuilder<?> getOptions() {
        return options;
    }

    /**
     * Sends the request asynchronously; the parser gets the outcome on the callback executor.
     */
    public void execute(ResponseParser parser) {
        // Stored before the handoff, so a body built afterwards can report progress to this
        // parser.
        this.parser = parser;
        OkHttpUtils.getInstance().execute(this, parser);
    }

    public Call buildCall() {
        return OkHttpUtils.getInstance().getClient().newCall(buildRequest());
    }

    public Request buildRequest() {
        Map<String, String> params = options.params;
        Request.Builder builder = new Request.Builder().tag(options.tag);
        if (options.headers != null) {
            for (Map.Entry<String, String> header : options.headers.entrySet()) {
                // A null header value is sent as an empty one.
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl.Builder url = HttpUrl.get(options.url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return builder.url(url.build()).method(method, null).build();
        }
        // Other methods always get a body, an empty form when params is null.
        return builder.url(options.url).method(method, buildBody(params)).build();
    }

    public RequestBody buildBody(Map<String, String> params) {
        // Only a RequestBuilder2 with at least one file gives multipart; any other builder sends a
        // url-encoded form.
        if (options instanceof RequestBuilder2 && !((RequestBuilder2) options).files.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            for (RequestBuilder2.FilePart part : ((RequestBuilder2) options).files) {
                // Each file goes as application/octet-stream under its form name and file name.
                body.addFormDataPart(part.name, part.fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), part.file));
            }
            // Without a parser there is no one to report to, so the plain body is sent.
            return parser == null ? body.build() : new ProgressBody(body.build());
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return body.build();
    }

    /**
     * Reports the upload progress of a body to the parser, on the callback executor.
     */
    public class ProgressBody extends RequestBody {
        public RequestBody body;

        public ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the length is not above 0, progress is reported as 0 rather than divided by it.
            final long total = contentLength();
            final ResponseParser target = parser;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    // Example: total 2000 with writes of 500 and then 1500 gives 0.25 and then
                    // 1.0.
                    final float progress = total > 0 ? (float) written / total : 0;
                    // Each write posts one onProgress call through the shared executorManager
                    // instead of calling the parser on the writing thread.
                    OkHttpUtils.getInstance().executorManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            target.onProgress(progress, total, options.getTimeout());
                        }
                    });
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds bytes back; without flush, the tail would not reach sink and the
            // last progress step would not be reported.
            counting.flush();
        }
    }
}
