package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonParser;

/**
 * Tells a server's plain-text message from a JSON one.
 */
public class MessageChecker {

    /**
     * True when the text is no JSON object, e.g. "余额不足" but not {"message":"..."}.
     */
    public static boolean isPlainText(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        try {
            return !new JsonParser().parse(text).isJsonObject();
        } catch (Exception e) {
            return true;
        }
    }
}
