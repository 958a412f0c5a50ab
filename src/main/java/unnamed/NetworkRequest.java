/*
 * Holds a request's settings in public mutable fields that callers fill in after construction, and
 * each BaseRequest2 getter returns its field's current value without copying.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class NetworkRequest extends BaseRequest2 {
    /**
     * Unset fields reach the getters as these defaults: empty content type and url, null bodies,
     * maps and cache key, and both flags false.
     */
    public String contentType = "";
    public byte[] body = null;
    public byte[] postBody = null;
    public boolean cacheable = false;
    public String cacheKey = null;
    public Map<String, String> params = null;
    public Map<String, String> headers = null;
    public String url = "";
    public boolean retryable = false;

    public NetworkRequest(final Context context, final RequestConfig config) {
        super(context, config);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        return params;
    }

    /**
     * Returns the stored array itself, so later changes to it show through.
     */
    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final String getContentType() {
        return contentType;
    }

    @Override
    public final boolean isCacheable() {
        return cacheable;
    }

    @Override
    public final byte[] getPostBody() {
        return postBody;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean isRetryable() {
        return retryable;
    }

    @Override
    public final String getCacheKey() {
        return cacheKey;
    }
}
