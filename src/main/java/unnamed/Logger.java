/*
 * Static logging facade that formats messages and hands them to LogPrinter, XmlLogger, JsonLogger
 * or FileLogger. The logging methods funnel into printLog, logDebugCore, logStackTrace or
 * logFileFull, which first check the global IS_SHOW_LOG switch, then call wrapperContent to build
 * a tag, a message and a header naming the caller's file, line and method. The caller is found at
 * a fixed depth in the current thread's stack, so the number of wrapper layers between user code
 * and wrapperContent decides which frame is reported. configure sets the switch and a custom tag
 * that, when non-empty, replaces every tag.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
  public final static int LEVEL_VERBOSE = 1;
  public final static int LEVEL_DEBUG = 2;
  public final static int LEVEL_INFO = 3;
  public final static int LEVEL_WARN = 4;
  public final static int LEVEL_ERROR = 5;
  /**
   * Aliases of LEVEL_WARN and LEVEL_ERROR; logStackTrace passes LEVEL_WARN_SHORT (4) as a stack
   * depth, not as a level.
   */
  public final static int LEVEL_WARN_SHORT = LEVEL_WARN;
  public final static int LEVEL_ERROR_ALIAS = LEVEL_ERROR;
  public final static String NULL_TIPS = "Log with null object";
  public final static int LEVEL_WARN_ALIAS = LEVEL_WARN_SHORT;
  public final static int LEVEL_ASSERT = 6;
  public final static int LEVEL_JSON = 7;
  public final static int LEVEL_XML = 8;
  public static final String NULL = "null";
  public static final String DEFAULT_MESSAGE = "execute";
  public static final String PARAM = "Param";
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  public static final String JAVA_SUFFIX = ".java";
  public static final String TAG = "KLog";
  /**
   * Read at the start of printLog, logDebugCore, logStackTrace and logFileFull; when false they
   * return before any stack walk or formatting.
   */
  public static boolean IS_SHOW_LOG = true;
  /**
   * Used only when LOG_TAG_PREFIX_AVAILABLE is false, in which case wrapperContent puts it in
   * place of every tag, explicit or derived.
   */
  public static String customTagPrefix;

  /**
   * Set whether to display Log
   * @param isShowLog Whether the print log
   */
  public static void setLogEnabled(boolean isShowLog) {
    IS_SHOW_LOG = isShowLog;
  }

  public static void logDebugEmpty() {
    printLog(LEVEL_DEBUG, null, DEFAULT_MESSAGE);
  }

  public static void logDebugDefault() {
    logDebugCore(null, DEFAULT_MESSAGE);
  }

  public static void logErrorEmpty() {
    printLog(LEVEL_ERROR, null, DEFAULT_MESSAGE);
  }

  public static void logInfoEmpty() {
    printLog(LEVEL_INFO, null, DEFAULT_MESSAGE);
  }

  public static void logVerbose(Object msg) {
    printLog(LEVEL_VERBOSE, null, msg);
  }

  /**
   * The varargs array is passed on as-is, so several values end up as separate Param[i] lines from
   * formatObjects.
   */
  public static void logVerboseWithTag(String tag, Object... msg) {
    printLog(LEVEL_VERBOSE, tag, msg);
  }

  public static void logVerboseEmpty() {
    printLog(LEVEL_VERBOSE, null, DEFAULT_MESSAGE);
  }

  public static void logWarnEmpty() {
    printLog(LEVEL_WARN, null, DEFAULT_MESSAGE);
  }

  /**
   * Custom tag
   * @param allowD          将它设置为 false 就能禁用所有 Logcat 输出信息
   * @param customTagPrefix 为空时使用调用处的类名作为 tag，否则所有日志都使用它作为 tag
   */
  public static void configure(boolean allowD, @Nullable String customTagPrefix) {
    IS_SHOW_LOG = allowD;
    Logger.customTagPrefix = customTagPrefix;
    // The flag is true when the prefix is null or empty; e.g. configure(true, "App") sets it
    // false, so every later message is tagged "App", even logVerboseWithTag("Net", x).
    LOG_TAG_PREFIX_AVAILABLE = TextUtils.isEmpty(Logger.customTagPrefix);
  }

  public static void logDebug(Object msg) {
    printLog(LEVEL_DEBUG, null, msg);
  }

  public static void logDebugObject(Object object) {
    logDebugCore(null, object);
  }

  public static void logError(Object msg) {
    printLog(LEVEL_ERROR, null, msg);
  }

  public static void logInfo(Object msg) {
    printLog(LEVEL_INFO, null, msg);
  }

  public static void logStackTraceDefault() {
    logStackTrace();
  }

  public static void logStackTrace() {
    if (!IS_SHOW_LOG) return;
    // Builds a trace from a fresh Throwable at this point, then splits its printed text on
    // newline-tab so each "at ..." frame becomes one entry.
    Throwable throwableInstance = new Throwable();
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    throwableInstance.printStackTrace(pw);
    pw.flush();
    final String[] strArray = sw.toString().split("\\n\\t");
    final StringBuilder strBuilder = new StringBuilder().append("\n");
    for (String currentLine : strArray) {
      // Drops frames whose text contains that library class name; every other frame, including
      // this class's own, is kept.
      if (!currentLine.contains("at com.socks.library.KLog")) {
        strBuilder.append(currentLine).append("\n");
      }
    }
    // Depth 4 rather than the 5 used by printLog, since no printLog layer sits between the caller
    // and wrapperContent here; the result still goes out at debug level.
    String[] contents = wrapperContent(LEVEL_WARN_SHORT, null, strBuilder.toString());
    String tag = contents[0];
    String msg = contents[1];
    String headString = contents[2];
    LogPrinter.print(LEVEL_DEBUG, tag, headString + msg);
  }

  public static void logWarn(Object msg) {
    printLog(LEVEL_WARN, null, msg);
  }

  public static void logWarnWithTag(String tag, Object... msg) {
    printLog(LEVEL_WARN, tag, msg);
  }

  public static void logDebugWithTag(String tag, Object... msg) {
    printLog(LEVEL_DEBUG, tag, msg);
  }

  public static void logDebugFormat(String format, Object... args) {
    logDebugCore(format, args);
  }

  public static void logErrorWithTag(String tag, Object... msg) {
    printLog(LEVEL_ERROR, tag, msg);
  }

  public static void logInfoWithTag(String tag, Object... msg) {
    printLog(LEVEL_INFO, tag, msg);
  }

  public static void logJson(String msg) {
    printLog(LEVEL_JSON, null, msg);
  }

  /**
   * Writes the log to a file.
   * @param tag   the tag log
   * @param file  The path to save the log
   * @param fileName 文件名
   * @param msg   the contents of the log.
   */
  public static void logFileFull(String tag, File file, String fileName, Object msg) {
    if (!IS_SHOW_LOG) return;

    // Same depth 5 as printLog, so a chain like logFileDefault to logFileFull has as many layers
    // as logDebug to printLog; calling logFileFull directly is one frame shallower and so reports
    // a different frame.
    String[] contents = wrapperContent(LEVEL_ERROR, tag, msg);
    String finalTag = contents[0];
    String finalMsg = contents[1];
    String headString = contents[2];
    FileLogger.log(finalTag, file, fileName, headString, finalMsg);
  }

  public static void logAssertEmpty() {
    printLog(LEVEL_ASSERT, null, DEFAULT_MESSAGE);
  }

  public static void logAssert(Object msg) {
    printLog(LEVEL_ASSERT, null, msg);
  }

  public static void logJsonWithTag(String tag, String msg) {
    printLog(LEVEL_JSON, tag, msg);
  }

  public static void logAssertWithTag(String tag, Object... msg) {
    printLog(LEVEL_ASSERT, tag, msg);
  }

  public static void logXml(String xml) {
    printLog(LEVEL_XML, null, xml);
  }

  public static void logXmlWithTag(String tag, String xml) {
    printLog(LEVEL_XML, tag, xml);
  }

  public static void logFileDefault(File file, Object msg) {
    logFileFull(null, file, null, msg);
  }

  public static void logFileWithTag(String tag, File file, Object msg) {
    logFileFull(tag, file, null, msg);
  }

  public static void logFileFullWithTag(String tag, File file, String fileName, Object msg) {
    logFileFull(tag, file, fileName, msg);
  }

  /**
   * @param type Log 级别
   * @param tag  TAG
   * @param msg  打印的内容
   */
  public static void printLog(int type, String tag, Object... msg) {

    if (!IS_SHOW_LOG) return;

    // LEVEL_ERROR (5) is passed as the stack depth for every type, not as the level; the level
    // only drives the switch below.
    String[] contents = wrapperContent(LEVEL_ERROR, tag, msg);
    String finalTag = contents[0];
    String finalMsg = contents[1];
    String headString = contents[2];
    // Types outside the listed constants match no case and print nothing.
    switch (type) {
      case LEVEL_VERBOSE:
      case LEVEL_DEBUG:
      case LEVEL_INFO:
      case LEVEL_WARN:
      case LEVEL_ERROR:
      case LEVEL_ASSERT:
        // Plain levels get the header prepended to the message, while the XML and JSON loggers
        // receive header and message separately.
        LogPrinter.print(type, finalTag, headString + finalMsg);
        break;
      case LEVEL_XML:
        XmlLogger.log(finalTag, finalMsg, headString);
        break;
      case LEVEL_JSON:
        JsonLogger.log(finalTag, finalMsg, headString);
        break;
    }
  }

  public static void logDebugCore(String format, Object... args) {
    // Always prints at debug level; like printLog it checks IS_SHOW_LOG.
    if (!IS_SHOW_LOG) return;
    // The first parameter becomes the tag, not a format pattern, and the args are joined by
    // formatObjects; with the default tag setting, logDebugFormat("a %s", 1) tags the line "a %s"
    // and prints "1".
    String[] contents = wrapperContent(LEVEL_ERROR, format, args);
    String tag = contents[0];
    String msg = contents[1];
    String headString = contents[2];
    LogPrinter.print(LEVEL_DEBUG, tag, headString + msg);
  }

  /**
   * Starts true, so before configure runs, tags fall back to the caller's class file name, or to
   * KLog when that is empty.
   */
  public static boolean LOG_TAG_PREFIX_AVAILABLE = true;

  public static String[] wrapperContent(int stackTraceIndex, String tag, Object... objects) {
    // Takes the frame at a fixed index from the top of this thread's stack; adding or removing a
    // wrapper layer between user code and this call shifts which frame is reported.
    StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[stackTraceIndex];
    String className = targetStackTraceElement.getClassName();
    // E.g. "com.a.Foo$1" splits to "Foo$1", becomes "Foo$1.java", then the inner-class part is
    // cut, giving "Foo.java".
    String[] classNameInfo = className.split("\\.");
    if (classNameInfo.length > 0) {
      className = classNameInfo[classNameInfo.length - 1] + JAVA_SUFFIX;
    }
    if (className.contains("$")) {
      className = className.split("\\$")[0] + JAVA_SUFFIX;
    }
    String methodName = targetStackTraceElement.getMethodName();
    int lineNumber = targetStackTraceElement.getLineNumber();
    // An unknown source line comes back negative and is shown as 0.
    if (lineNumber < 0) {
      lineNumber = 0;
    }
    // Explicit tag or class file name first, then KLog if that is empty while no custom prefix is
    // set; once a custom prefix is set it overrides both.
    String finalTag = (tag == null ? className : tag);
    if (LOG_TAG_PREFIX_AVAILABLE && TextUtils.isEmpty(finalTag)) {
      finalTag = TAG;
    } else if (!LOG_TAG_PREFIX_AVAILABLE) {
      finalTag = customTagPrefix;
    }
    // A null varargs array, as from printLog(type, tag, (Object[]) null), yields NULL_TIPS instead
    // of reaching formatObjects.
    String msg = (objects == null) ? NULL_TIPS : formatObjects(objects);
    // E.g. "[ (Foo.java:42)#onClick ] ".
    String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
    return new String[] { finalTag, msg, headString };
  }

  public static String formatObjects(Object... objects) {
    String msg;
    // With two or more values each gets its own line, e.g. (a, null) gives "\nParam[0] =
    // a\nParam[1] = null\n"; a single value is printed bare, with null shown as "null".
    if (objects.length > 1) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("\n");
      for (int i = 0; i < objects.length; i++) {
        Object object = objects[i];
        if (object == null) {
          stringBuilder.append(PARAM)
              .append("[")
              .append(i)
              .append("]")
              .append(" = ")
              .append(NULL)
              .append("\n");
        } else {
          stringBuilder.append(PARAM)
              .append("[")
              .append(i)
              .append("]")
              .append(" = ")
              .append(object.toString())
              .append("\n");
        }
      }
      msg = stringBuilder.toString();
    } else {
      // Expects at least one element; an empty array throws ArrayIndexOutOfBoundsException here.
      Object object = objects[0];
      msg = object == null ? NULL : object.toString();
    }
    return msg;
  }
}
