/*
 * String helpers for building and reading small JSON result messages, plus null and blank checks.
 */
package unnamed;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Any exception from put is printed and swallowed, so the returned string may hold fewer keys.
     * The code argument is stored under the message key.
     */
    public static String buildJsonResult(int innerCode, String innerDesc, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("innerCode", innerCode);
            jsonObject.put("innerDesc", innerDesc);
            jsonObject.put("message", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String toStringOrNull(Object obj) {
        return toStringOrDefault(obj, null);
    }

    public static String toStringOrDefault(Object obj, String defaultStr) {
        if (obj == null) {
            return defaultStr;
        }
        return String.valueOf(obj);
    }

    /**
     * Returns the two fixed success texts unchanged. Any other text is parsed as JSON and its
     * message field is taken, falling back to the input when that field is missing or blank, or
     * when parsing throws.
     */
    public static String getJsonMessage(String message) {
        String result = message;
        try {
            //一键登录成功或者本机号校验成功则不需要看code 和 message
            if ("一键登录成功".equals(message) || "本机号校验成功".equals(message)) {
                result = message;
            } else {
                JSONObject jsonObject = new JSONObject(message);
                result = jsonObject.optString("message");
                if (isEmptyString(result)) {
                    result = message;
                }
            }
        } catch (Exception e) {
            LogUtils.d("ExceptionShanYanTask", "getJsonMessage  Exception_e=", e);
        }
        return result;
    }

    public static boolean isEmptyString(String str) {
        if (str == null || "".equals(str) || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isEmptyString, this treats whitespace-only text as valid, and the literal text null
     * as invalid.
     */
    public static boolean isValidString(String str) {
        if (str == null || "null".equals(str) || "".equals(str)) {
            return false;
        }
        return true;
    }
}
