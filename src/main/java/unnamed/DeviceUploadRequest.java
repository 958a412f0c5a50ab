/*
 * Describes one HTTP request that sends a caller-supplied byte array as its body, with the given
 * parameter map, to a fixed device endpoint URL.
 */
package unnamed;

import java.util.Map;

/**
 * 请求类
 */
public final class DeviceUploadRequest extends HttpRequest3 {

    public byte[] byteArray;
    public Map<String, String> param;

    public DeviceUploadRequest(byte[] byteArray, Map<String, String> param) {
        this.byteArray = byteArray;
        this.param = param;
    }

    @Override
    public final byte[] getBody() {
        return byteArray;
    }

    @Override
    public final Map<String, String> getParams() {
        return param;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Supplies no headers of its own.
        return null;
    }

    @Override
    public final String getBaseUrl() {
        return "https://adiu.amap.com/ws/device/adius";
    }
}
