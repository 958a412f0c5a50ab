/*
 * Wraps android.util.Log and Debug method tracing in static calls that do nothing until
 * setDebugEnabled(true), because debugEnabled starts false. Each level method builds its tag from
 * the shared prefix plus an optional sub-tag and appends callerTrace(). callerTrace walks the
 * current thread's stack past AppLog's own frames and formats the nearest callers. The Object and
 * Throwable overloads all feed the (String tag, String msg) forms: an object becomes its simple
 * class name, and a Throwable becomes the text from stackTraceToString.
 */
package unnamed;

import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A logging class that tries to use the simplest API possible. Logging is turned off by default and
 * can be enabled with AppLog.setDebugEnabled(). AppLog internally handles the usage of Log.v(), Log.d(),
 * Log.w(), Log.e(), Debug.startMethodTracing() and Debug.stopMethodTracing().
 * <p/>
 * To use just define a method where you want to log:
 * AppLog.setDebugEnabled(true);
 * AppLog.debug("Something has happened!");
 * AppLog.warn("Messed up a little!");
 * <p/>
 * Every log message gets a short call trace of its callers appended.
 */
public final class AppLog {

    //---------------------------------------------------------------------------------------------
    // CONSTANTS
    //---------------------------------------------------------------------------------------------------------------

    /**
     * The number of levels into finding the caller.
     */
    public static final int                                          stackSkip       = 3;

    /**
     * The maximum length of a stack trace string. Longer ones are truncated.
     */
    public static final int                                          maxTraceLength  = 131071;

    /**
     * The maximum depth log into stack frames.
     */
    public static final int                                          traceDepth      = 2;

    //---------------------------------------------------------------------------------------------
    // CLASS FIELDS
    //---------------------------------------------------------------------------------------------

    /**
     * Turns on the debug mode.
     */
    public static boolean                                            debugEnabled;

    /**
     * Prefix of every log tag and the base name of the method-trace file; setTag replaces it for
     * all later calls and for the next startTracing.
     */
    public static String                                             tag             = "applog";

    public static void setDebugEnabled(boolean debugMode) {
        AppLog.debugEnabled = debugMode;
    }

    public static void warn(Throwable e) {
        warn(stackTraceToString(e));
    }

    public static void setTag(String tagText) {
        tag = tagText;
    }

    public static void verbose(String msg) {
        verbose("", msg);
    }

    public static void warn(String msg) {
        warn("", msg);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * In the Object overloads the sub-tag is the runtime class's simple name, so a subclass logs
     * under its own name. An anonymous class has an empty simple name, which leaves only the
     * prefix.
     */
    public static void warn(Object that, Throwable e) {
        warn(that.getClass().getSimpleName(), stackTraceToString(e));
    }

    public static void verbose(Object that, String msg) {
        verbose(that.getClass().getSimpleName(), msg);
    }

    public static void warn(Object that, String msg) {
        warn(that.getClass().getSimpleName(), msg);
    }

    public static String getTag() {
        return tag;
    }

    public static void error(String msg) {
        error("", msg);
    }

    /**
     * The parameter shadows the static field, hence the explicit AppLog.tag for the prefix. With
     * prefix "applog" and sub-tag "Main" the tag is "applog-Main"; with "" it is just "applog".
     * The caller trace follows the message as extra indented lines.
     */
    public static void verbose(String tag, String msg) {
        if(debugEnabled) {
            Log.v(AppLog.tag + ((tag == null || tag.trim().length() == 0) ? "" : "-") + tag,
                    msg + callerTrace());
        }
    }

    /**
     * Same tag rule as verbose, at warning level. debugEnabled is checked first, so the stack walk
     * in callerTrace is skipped while logging is off.
     */
    public static void warn(String tag, String msg) {
        if(debugEnabled) {
            Log.w(AppLog.tag + ((tag == null || tag.trim().length() == 0) ? "" : "-") + tag,
                    msg + callerTrace());
        }
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void error(Object that, String msg) {
        error(that.getClass().getSimpleName(), msg);
    }

    public static void debug(Object that, String msg) {
        debug(that.getClass().getSimpleName(), msg);
    }

    public static void error(String tag, String msg) {
        if(debugEnabled) {
            Log.e(AppLog.tag + ((tag == null || tag.trim().length() == 0) ? "" : "-") + tag,
                    msg + callerTrace());
        }
    }

    public static void debug(String tag, String msg) {
        if(debugEnabled) {
            Log.d(AppLog.tag + ((tag == null || tag.trim().length() == 0) ? "" : "-") + tag,
                    msg + callerTrace());
        }
    }

    public static void stopTracing() {
        if(debugEnabled) {
            Debug.stopMethodTracing();
        }
    }

    public static void error(Throwable e) {
        error(stackTraceToString(e));
    }

    public static void error(Object that, Throwable e) {
        error(that.getClass().getSimpleName(), stackTraceToString(e));
    }

    /**
     * findCallerIndex returns the index of the last AppLog frame, so frames start+1 to start+end
     * are the callers outside AppLog. end is traceDepth (2) unless that would run past the array,
     * in which case it becomes the count of frames left. Example: 20 frames and start 5 give end
     * 2, so frames 7 and then 6 are printed. Any exception is logged and "" returned, so a trace
     * problem never stops the log call.
     */
    public static String callerTrace() {
        try {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            int start = findCallerIndex(stacks);
            int end;
            if(start + traceDepth > stacks.length) {
                end = stacks.length - start - 1;
            } else {
                end = traceDepth;
            }

            String indent = "    ";
            StringBuilder result = new StringBuilder();

            // Counting down prints the farther caller first and the direct caller last, with the
            // deepest indent; the bound check skips indices past the array's end.
            for(int i = end; i > 0; --i) {
                if(i + start < stacks.length) {
                    result.append("\n");
                    result.append(indent);
                    result.append(AppLog.simpleClassName(stacks[i + start].getClassName()));
                    result.append(".");
                    result.append(stacks[i + start].getMethodName());
                    result.append(" ");
                    result.append("(");
                    result.append(stacks[i + start].getFileName());
                    result.append(":");
                    result.append(stacks[i + start].getLineNumber());
                    result.append(")");
                    indent = indent + "    ";
                }
            }
            return result.toString();
        } catch(Exception e) {
            Log.w(tag, e);
            return "";
        }
    }

    /**
     * The trace file is the external storage root plus the current tag plus ".trace"; nothing is
     * started while debugging is disabled.
     */
    public static void startTracing() {
        if(debugEnabled) {
            Debug.startMethodTracing(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + tag
                    + ".trace");
        }
    }

    /**
     * printStackTrace writes the throwable with its causes into the string. Beyond maxTraceLength
     * (131071) characters it keeps the first 131047 and adds the 24-character marker, so a
     * truncated result is exactly 131071 long.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String trace = sw.toString();
        if(trace.length() > maxTraceLength) {
            trace = trace.substring(0, maxTraceLength - 24) + " [stack trace too large]";
        }
        pw.close();
        return trace;
    }

    /**
     * Scans from stackSkip (3) for the first frame whose class is not AppLog and returns the index
     * before it; returns -1 if no such frame exists. Frames of AppLog's nested or anonymous
     * classes carry other class names and count as callers.
     */
    public static int findCallerIndex(StackTraceElement[] stacks) {
        for(int i = stackSkip; i < stacks.length; i++) {
            if(!stacks[i].getClassName().equals(AppLog.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * Keeps the text after the last dot, so "a.b.Foo" gives "Foo"; with no dot lastIndexOf is -1
     * and the whole name is kept.
     */
    public static String simpleClassName(String fullname) {
        return fullname.substring(fullname.lastIndexOf(".") + 1);
    }
}
