package unnamed;

import java.net.Proxy;

/** Request "start line" like {@code GET / HTTP/1.1}. */
public final class RequestLine {

    /**
     * Returns the request line, like "GET / HTTP/1.1".
     */
    public static String buildRequestLine(HttpRequest request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');

        if (shouldUseProxy(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(requestPath(request.url()));
        }

        // The version written is always HTTP/1.1, whatever protocol is eventually negotiated.
        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes
     * the query component if it exists.
     */
    public static String requestPath(HttpRequest2 url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // For example, path "/a" with query "x=1" gives "/a?x=1". An empty, non-null query still
        // appends '?', giving "/a?".
        return query != null ? path + '?' + query : path;
    }

    /**
     * Returns true if the request line should contain the full URL with host
     * and port (like "GET http://android.com/foo HTTP/1.1") or only the path
     * (like "GET /foo HTTP/1.1").
     */
    public static boolean shouldUseProxy(HttpRequest request, Proxy.Type proxyType) {
        // HTTPS requests send only the path.
        if (request.isHttps()) return false;

        // If the proxy is HTTP, send the full URL. Otherwise send a path relative
        // to the origin server.
        return proxyType == Proxy.Type.HTTP;
    }
}
