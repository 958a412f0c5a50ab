package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable request settings. By default failures are retried and the timeout is 10 seconds.
 */
public final class RequestConfig2 {
    /**
     * Headers
     */
    public Map<String, String> headers = new HashMap<String, String>();
    /**
     * Url
     */
    public String url;
    /**
     * Body
     */
    public byte[] body;
    /**
     * Retry on failure
     */
    public boolean retryOnFailure = true;
    /**
     * Timeout in milliseconds
     */
    public int timeoutMillis = 10000;
}
