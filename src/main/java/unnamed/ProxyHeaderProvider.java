/*
 * Returns one shared static header map for every origin and logs its size; entries added to
 * headers reach all callers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 头部信息接口的实现类
 */
public class ProxyHeaderProvider implements FileProvider2 {

    public static final Map<String, String> headers = new HashMap<String, String>();

    @Override
    public Map<String, String> addHeaders(String origin) {
        Logger.logDebug("****** proxy addHeaders ****** " + headers.size());
        return headers;
    }
}
