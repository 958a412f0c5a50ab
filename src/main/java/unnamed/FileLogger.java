package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes log lines to a file, and the call screens' warnings to the log.
 */
public class FileLogger {

    /**
     * Appends the head and message to fileName in dir (logcat when no file is given).
     */
    public static void log(String tag, File dir, String fileName, String headString, String msg) {
        if (dir == null || fileName == null) {
            Log.d(tag, headString + msg);
            return;
        }
        FileWriter writer = null;
        try {
            dir.mkdirs();
            writer = new FileWriter(new File(dir, fileName), true);
            writer.write(headString + msg + "\n");
        } catch (Exception e) {
            Log.e(tag, "log file error", e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
