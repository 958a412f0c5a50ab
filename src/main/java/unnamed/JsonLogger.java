package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a JSON text indented, or as it is when it is not JSON.
 */
public final class JsonLogger {
  public static void log(String tag, String msg, String headString) {
    String text = msg;
    try {
      String trimmed = msg == null ? "" : msg.trim();
      if (trimmed.startsWith("{")) {
        text = new JSONObject(trimmed).toString(4);
      } else if (trimmed.startsWith("[")) {
        text = new JSONArray(trimmed).toString(4);
      }
    } catch (JSONException e) {
      text = e.getMessage() + Logger.LINE_SEPARATOR + msg;
    }
    LogPrinter.print(Logger.LEVEL_DEBUG, tag, headString + Logger.LINE_SEPARATOR + text);
  }
}
