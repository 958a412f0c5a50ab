/*
 * The static methods log straight away at error level under TAG. Only reportSendMessageFailed
 * needs the one shared instance, which getInstance creates on first use under a lock so two
 * threads cannot each make one.
 */
package unnamed;

import android.util.Log;

/**
 * Records errors the app meets at run time (failed sends, failed services) in the log.
 */
public class ErrorReporter {
    public static final String TAG = "ErrorReporter";
    public static ErrorReporter instance;

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }

    public static void report(Throwable e, String module, String where) {
        // For example, module "chat" and where "send" log as "chat.send", followed by the stack
        // trace.
        Log.e(TAG, module + "." + where, e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public void reportSendMessageFailed(String code, String message, String content, String peerId) {
        Log.e(TAG, "send to " + peerId + " failed: " + code + " " + message + " " + content);
    }
}
