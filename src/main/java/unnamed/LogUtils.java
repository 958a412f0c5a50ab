/*
 * Every method here goes to one of four writers: debug and info print only while the public debug
 * flag is true, while warn and error always print. The remaining names are aliases for those four,
 * so switching debug off silences every form except the warning and error ones.
 */
package unnamed;

import android.util.Log;

/**
 * Log helper. Debug and info lines go to logcat while debug is on; warnings and errors always.
 * The file-log forms (writeLog, write, record, appendFileLog) also go to logcat, under info.
 */
public class LogUtils {

    /**
     * This flag is public and mutable. It starts true, so debug and info output stays on until
     * some caller sets it to false.
     */
    public static boolean debug = true;

    public static boolean isDebug() {
        return debug;
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of throwing, and calls
     * toString on any other object.
     */
    public static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void debug(String tag, Object msg) {
        if (debug) {
            Log.d(tag, text(msg));
        }
    }

    public static void info(String tag, Object msg) {
        if (debug) {
            Log.i(tag, text(msg));
        }
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void d(Object msg) {
        debug("LogUtils", msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    /**
     * This is the only form that passes a Throwable through, so logcat prints its stack trace.
     * Like the other debug forms, it prints only while debug is true.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (debug) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebugWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logJsonWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logMessage(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void print(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logEvent(String tag, Object msg) {
        info(tag, msg);
    }

    public static void writeLog(String tag, Object msg) {
        info(tag, msg);
    }

    public static void write(String tag, Object msg) {
        info(tag, msg);
    }

    public static void record(String tag, Object msg) {
        info(tag, msg);
    }

    public static void appendFileLog(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logWarning(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        error(tag, msg);
    }

    public static void recordError(String tag, Object msg) {
        error(tag, msg);
    }
}
