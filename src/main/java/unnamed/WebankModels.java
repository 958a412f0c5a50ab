/*
 * Defines a request model whose public string fields are filled in by callers and turned into a
 * flat JSON object string by toJson.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebankModels {

    public static class WebankRequest {
        public String webankAppId;
        public String orderNo;
        public String name;
        public String idNo;
        public String userId;
        public String sourcePhotoStr;
        public String sourcePhotoType;
        public String sign;
        public String version = "1.0.0";

        /**
         * Keys match the field names, and version defaults to "1.0.0"; because the map is a
         * HashMap, key order in the output is not fixed.
         */
        public String toJson() {
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("webankAppId", webankAppId);
            requestMap.put("orderNo", orderNo);
            requestMap.put("name", name);
            requestMap.put("idNo", idNo);
            requestMap.put("userId", userId);
            requestMap.put("sourcePhotoStr", sourcePhotoStr);
            requestMap.put("sourcePhotoType", sourcePhotoType);
            requestMap.put("version", version);
            requestMap.put("sign", sign);
            JSONObject jsonObject = new JSONObject(requestMap);
            return jsonObject.toString();
        }
    }

}
