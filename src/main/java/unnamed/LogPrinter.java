/*
 * Maps a Logger level to an android.util.Log priority, using ASSERT for any unknown level. It then
 * prints the text in pieces of 4000 characters.
 */
package unnamed;

import android.util.Log;

/**
 * Writes one log entry at Logger's level, split into pieces logcat can hold.
 */
public final class LogPrinter {
  private static final int MAX_LENGTH = 4000;

  public static void print(int type, String tag, String msg) {
    int priority = type == Logger.LEVEL_VERBOSE ? Log.VERBOSE
        : type == Logger.LEVEL_DEBUG ? Log.DEBUG
        : type == Logger.LEVEL_INFO ? Log.INFO
        : type == Logger.LEVEL_WARN ? Log.WARN
        : type == Logger.LEVEL_ERROR ? Log.ERROR
        : Log.ASSERT;
    String text = msg == null ? Logger.NULL : msg;
    // A 9000-character message prints as 0–4000, 4000–8000 and 8000–9000. The start == 0 test lets
    // an empty message still print one empty line, and the break then ends the loop.
    for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
      Log.println(priority, tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
      if (text.length() == 0) break;
    }
  }
}
